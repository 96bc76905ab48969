package com.calnelor.ultraman.metadata.jsonschema.pojo;

/**
 * 页面配置元数据
 */
public class SchemaPageSetting {
}
