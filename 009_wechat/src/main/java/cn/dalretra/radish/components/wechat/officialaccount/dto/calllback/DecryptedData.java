/*
 * Maps the decrypted callback XML, rooted at xml, holding only its MsgType and Event elements,
 * both written as CDATA sections so the values are read together to tell message kinds and events
 * apart.
 */
package cn.dalretra.radish.components.wechat.officialaccount.dto.calllback;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlCData;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement(localName = "xml")
public class DecryptedData {

    /**
     * 消息类型
     */
    @JacksonXmlCData
    @JacksonXmlProperty(localName = "MsgType")
    private String msgType;
    /**
     * 事件类型
     */
    @JacksonXmlCData
    @JacksonXmlProperty(localName = "Event")
    private String event;

    public String getMsgType() {
        return msgType;
    }

    public String getEvent() {
        return event;
    }

    /**
     * The setter annotations repeat the element names so reading binds MsgType and Event rather
     * than the Java property names.
     */
    @JacksonXmlProperty(localName = "MsgType")
    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    @JacksonXmlProperty(localName = "Event")
    public void setEvent(String event) {
        this.event = event;
    }

}
