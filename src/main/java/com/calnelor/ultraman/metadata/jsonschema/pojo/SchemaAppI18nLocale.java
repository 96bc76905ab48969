package com.calnelor.ultraman.metadata.jsonschema.pojo;

import lombok.Data;

/**
 * 应用国际化语言元数据
 */
@Data
public class SchemaAppI18nLocale {

    /**
     * 国际化语言代码
     */
    private String languageCode;

    /**
     * 国际化地区代码
     */
    private String regionCode;

}
