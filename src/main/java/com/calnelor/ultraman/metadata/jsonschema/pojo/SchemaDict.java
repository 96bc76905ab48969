package com.calnelor.ultraman.metadata.jsonschema.pojo;

/**
 * 字典元数据
 */
public class SchemaDict {
}
