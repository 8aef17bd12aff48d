/*
 * Extends the common response with the msgid field returned by the template send call.
 */
package cn.dalretra.radish.components.wechat.officialaccount.dto.message;

import cn.dalretra.radish.components.wechat.dto.CommonResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TemplateMessageResponse extends CommonResponse {

    /**
     * 消息ID
     */
    @JsonProperty("msgid")
    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    /**
     * Repeating msgid on the setter makes reading bind it to messageId.
     */
    @JsonProperty("msgid")
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

}
