/*
 * Wraps one shared Jackson ObjectMapper. toJson and fromJson turn Jackson's checked processing
 * errors into IllegalArgumentException, and fromJson's message names the target type. objectMapper
 * exposes the same configured instance for other conversions such as convertValue.
 */
package cn.dalretra.radish.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON工具，共用一个ObjectMapper；未知属性忽略（三方响应的字段往往多于映射的类）
 */
public class JsonUtils {

    /**
     * Built once at class load and shared by every caller, so reconfiguring it through
     * objectMapper() changes behaviour everywhere.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static ObjectMapper objectMapper() {
        return OBJECT_MAPPER;
    }

    public static String toJson(Object object) {
        try {
            return OBJECT_MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("convert object to json failed", e);
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return OBJECT_MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("convert json to " + type.getName() + " failed", e);
        }
    }
}
