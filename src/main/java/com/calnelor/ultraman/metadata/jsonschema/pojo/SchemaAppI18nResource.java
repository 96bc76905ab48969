package com.calnelor.ultraman.metadata.jsonschema.pojo;

import lombok.Data;

/**
 * 应用国际化资源元数据
 */
@Data
public class SchemaAppI18nResource {

    /**
     * 国际化资源类型(AppI18nResourceType的name)
     */
    private String type;

    /**
     * 资源Code
     */
    private String resourceCode;

    /**
     * 国际化资源内容(I18nResource列表的JSON数组)
     */
    private String resourceContent;

}
