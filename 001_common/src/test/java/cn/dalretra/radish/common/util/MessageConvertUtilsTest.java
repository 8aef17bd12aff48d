/*
 * Tests how MessageConvertUtils picks a parser from the target type. Primitives and String are
 * read as plain text, and a MessageConverter annotation selects its format. Other types are read
 * as JSON with unknown fields ignored.
 */
package cn.dalretra.radish.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.dalretra.radish.common.annotation.MessageConverter;
import cn.dalretra.radish.common.constant.MessageType;

import java.util.Map;

import org.junit.jupiter.api.Test;

class MessageConvertUtilsTest {

    public static class Reply {
        public String name;
    }

    @MessageConverter(type = MessageType.XML)
    public static class XmlReply extends Reply {
    }

    @MessageConverter(type = MessageType.PRIMITIVE)
    public interface PlainText {
    }

    @Test
    void primitiveTypesAndStringAreParsedAsText() {
        assertEquals(42, MessageConvertUtils.convert("42", int.class));
        // Boolean text is accepted in upper case.
        assertEquals(Boolean.TRUE, MessageConvertUtils.convert("TRUE", boolean.class));
        // A String target gets the body unchanged even when it holds JSON.
        assertEquals("{\"a\":1}", MessageConvertUtils.convert("{\"a\":1}", String.class));
    }

    @Test
    void unannotatedTypesAreJsonAndUnknownFieldsIgnored() {
        assertEquals("tom", MessageConvertUtils.convert("{\"name\":\"tom\",\"extra\":1}", Reply.class).name);
        // The boxed Integer has no annotation, so "7" is read as the JSON number 7.
        assertEquals(7, MessageConvertUtils.convert("7", Integer.class));
        assertEquals(1, MessageConvertUtils.convert("{\"a\":1}", Map.class).get("a"));
    }

    @Test
    void annotationChoosesXml() {
        // The extra x element is dropped, in line with XmlUtils ignoring unmapped elements.
        assertEquals("tom", MessageConvertUtils.convert("<xml><name>tom</name><x>1</x></xml>", XmlReply.class).name);
    }
}
