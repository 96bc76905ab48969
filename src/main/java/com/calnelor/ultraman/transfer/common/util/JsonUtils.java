/*
 * Parses JSON arrays into typed lists through one shared Jackson mapper.
 */
package com.calnelor.ultraman.transfer.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

/**
 * JSON工具类
 */
public class JsonUtils {

    /**
     * Unknown properties are ignored rather than rejected, so extra JSON fields do not abort
     * parsing.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * JSON数组转对象列表
     *
     * @param json  JSON数组
     * @param clazz 元素类型
     * @return
     */
    public static <T> List<T> json2ObjectList(String json, Class<T> clazz) throws JsonProcessingException {
        // The List-of-clazz collection type makes Jackson build each element as clazz; malformed
        // JSON throws JsonProcessingException.
        return OBJECT_MAPPER.readValue(json, OBJECT_MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
    }

}
