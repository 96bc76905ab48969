package com.calnelor.ultraman.metadata.jsonschema.pojo;

/**
 * 应用事件元数据
 */
public class SchemaAppEvent {
}
