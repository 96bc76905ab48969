package com.calnelor.ultraman.metadata.jsonschema.pojo;

/**
 * 接口授权模板元数据
 */
public class SchemaApiAuthTemplate {
}
