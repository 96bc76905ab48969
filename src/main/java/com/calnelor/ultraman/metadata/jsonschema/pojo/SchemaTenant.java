package com.calnelor.ultraman.metadata.jsonschema.pojo;

/**
 * 租户元数据
 */
public class SchemaTenant {
}
