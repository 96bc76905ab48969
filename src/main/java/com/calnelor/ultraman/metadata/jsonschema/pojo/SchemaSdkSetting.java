package com.calnelor.ultraman.metadata.jsonschema.pojo;

/**
 * SDK配置元数据
 */
public class SchemaSdkSetting {
}
