/*
 * XML counterpart of JsonUtils. One shared XmlMapper converts objects to and from XML text, and
 * Jackson's checked errors become IllegalArgumentException naming the target type.
 */
package cn.dalretra.radish.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

/**
 * XML工具，基于Jackson XML；未映射的元素忽略
 */
public class XmlUtils {

    /**
     * configure returns the ObjectMapper type, hence the cast back to XmlMapper. The instance is
     * built once and used by both methods.
     */
    private static final XmlMapper XML_MAPPER = (XmlMapper) new XmlMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static String toXML(Object object) {
        try {
            return XML_MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("convert object to xml failed", e);
        }
    }

    public static <T> T fromXML(String xml, Class<T> type) {
        try {
            return XML_MAPPER.readValue(xml, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("convert xml to " + type.getName() + " failed", e);
        }
    }
}
