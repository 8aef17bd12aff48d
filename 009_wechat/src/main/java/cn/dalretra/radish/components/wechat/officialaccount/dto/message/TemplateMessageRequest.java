/*
 * Builds the body of a template message: Lombok generates the builder, getters and setters, and
 * JsonProperty renames fields to the wire names such as touser, template_id and client_msg_id. The
 * nested MiniProgram gives the appid and pagepath used when the message opens a mini program.
 */
package cn.dalretra.radish.components.wechat.officialaccount.dto.message;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * 模板消息请求
 *
 */
@Builder
@Getter
@Setter
public class TemplateMessageRequest {

    /**
     * 接收者openid
     */
    @JsonProperty("touser")
    private String receiverOpenId;

    /**
     * 模板ID
     */
    @JsonProperty("template_id")
    private String templateId;

    /**
     * 模板跳转链接
     */
    private String url;

    /**
     * 跳小程序所需数据
     */
    @JsonProperty("miniprogram")
    private MiniProgram miniProgram;

    /**
     * 模板数据
     */
    private String data;

    /**
     * 模板内容字体颜色
     */
    private String color;

    /**
     * 防重入id
     */
    @JsonProperty("client_msg_id")
    private String clientMessageId;

    /**
     * MiniProgram has no builder, so it is filled through its setters; its annotations map appId
     * and pagePath to appid and pagepath.
     */
    public static class MiniProgram {

        /**
         * 所需跳转到的小程序appid
         */
        @JsonProperty("appid")
        private String appId;

        /**
         * 所需跳转到小程序的具体页面路径
         */
        @JsonProperty("pagepath")
        private String pagePath;

        public String getAppId() {
            return appId;
        }

        public String getPagePath() {
            return pagePath;
        }

        @JsonProperty("appid")
        public void setAppId(String appId) {
            this.appId = appId;
        }

        @JsonProperty("pagepath")
        public void setPagePath(String pagePath) {
            this.pagePath = pagePath;
        }
    }

}
