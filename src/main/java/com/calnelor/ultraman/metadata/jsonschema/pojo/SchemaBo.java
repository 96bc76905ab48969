package com.calnelor.ultraman.metadata.jsonschema.pojo;

/**
 * 业务对象元数据
 */
public class SchemaBo {
}
