package com.calnelor.ultraman.metadata.jsonschema.pojo;

/**
 * 动作元数据
 */
public class SchemaAction {
}
