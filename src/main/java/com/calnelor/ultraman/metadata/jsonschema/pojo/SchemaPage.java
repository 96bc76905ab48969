package com.calnelor.ultraman.metadata.jsonschema.pojo;

/**
 * 页面元数据
 */
public class SchemaPage {
}
