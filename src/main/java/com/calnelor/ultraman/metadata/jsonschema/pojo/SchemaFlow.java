package com.calnelor.ultraman.metadata.jsonschema.pojo;

/**
 * 流程元数据
 */
public class SchemaFlow {
}
