package com.calnelor.ultraman.metadata.jsonschema.pojo;

/**
 * 表单元数据
 */
public class SchemaForm {
}
