/*
 * Turns a message string into an instance of a target class. The message type comes from
 * @MessageConverter on that class. Otherwise it is PRIMITIVE for a primitive or String target, and
 * JSON for anything else. The matching function is then taken from converterMap, which is filled
 * once in the static block. The XML entry exists only when Jackson's XmlMapper is on the
 * classpath. Boxed types such as Integer.class are not treated as primitive here unless they are
 * annotated.
 */
package cn.dalretra.radish.common.util;

import cn.dalretra.radish.common.annotation.MessageConverter;
import cn.dalretra.radish.common.constant.MessageType;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.util.ClassUtils;

/**
 * 消息转换工具
 *
 * @see cn.dalretra.radish.common.annotation.MessageConverter
 */
public class MessageConvertUtils {

    /**
     * 原生类型转换方法集合
     */
    private static Map<Class<?>, Function<String, Object>> PRIMITIVE_CONVERTER = new HashMap<>();

    /**
     * 消息转换方法集合
     */
    private static Map<MessageType, BiFunction<String, Class<?>, Object>> converterMap = new HashMap<>();

    static {
        PRIMITIVE_CONVERTER.put(Boolean.class, (s) -> Boolean.parseBoolean(s));
        PRIMITIVE_CONVERTER.put(Byte.class, (s) -> Byte.parseByte(s));
        PRIMITIVE_CONVERTER.put(Short.class, (s) -> Short.parseShort(s));
        PRIMITIVE_CONVERTER.put(Integer.class, (s) -> Integer.parseInt(s));
        PRIMITIVE_CONVERTER.put(Long.class, (s) -> Long.parseLong(s));
        PRIMITIVE_CONVERTER.put(Float.class, (s) -> Float.parseFloat(s));
        PRIMITIVE_CONVERTER.put(Double.class, (s) -> Double.parseDouble(s));
        PRIMITIVE_CONVERTER.put(Character.class, (s) -> s.charAt(0));
        // The primitive void has no wrapper to resolve to, so it is looked up as is and always
        // converts to null.
        PRIMITIVE_CONVERTER.put(void.class, (s) -> null);
        PRIMITIVE_CONVERTER.put(String.class, (s) -> s);

        // 原生类型按其包装类型查找转换方法
        converterMap.put(MessageType.PRIMITIVE,
                (message, type) -> PRIMITIVE_CONVERTER.get(ClassUtils.resolvePrimitiveIfNecessary(type)).apply(message));
        // Delegates to JsonUtils for any class that is not annotated and not primitive.
        converterMap.put(MessageType.JSON, (message, type) -> JsonUtils.fromJson(message, type));
        ClassLoader classLoader = MessageConvertUtils.class.getClassLoader();
        // When XmlMapper is absent, a class annotated with type XML reaches the
        // UnsupportedOperationException below.
        if (ClassUtils.isPresent("com.fasterxml.jackson.dataformat.xml.XmlMapper", classLoader)) {
            converterMap.put(MessageType.XML, (message, type) -> XmlUtils.fromXML(message, type));
        }
    }

    public static <T> T convert(String message, Class<T> resultType) {
        MessageType messageType = MessageType.JSON;
        // AnnotationUtils.findAnnotation also searches superclasses and interfaces, so an
        // annotation on a parent type applies.
        MessageConverter messageConverter = AnnotationUtils.findAnnotation(resultType, MessageConverter.class);
        if (messageConverter != null) {
            messageType = messageConverter.type();
        }
        // 原生类型，精确指定String
        else if (resultType.isPrimitive() || String.class == resultType) {
            // Example: convert("5", int.class) picks PRIMITIVE. int resolves to Integer,
            // Integer.parseInt gives 5, and 5 is returned boxed.
            messageType = MessageType.PRIMITIVE;
        }

        BiFunction function = converterMap.get(messageType);
        if (function == null) {
            throw new UnsupportedOperationException("Converter not found for messageType: " + messageType);
        }

        // The raw function returns Object, and the cast to T is unchecked. For a primitive target,
        // T is its wrapper type.
        return (T) function.apply(message, resultType);
    }
}
