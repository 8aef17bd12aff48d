/*
 * Sends official-account template messages: a TemplateMessageRequest goes through the inherited
 * execute call to the template send endpoint, and the reply is read as a TemplateMessageResponse
 * carrying the message id.
 */
package cn.dalretra.radish.components.wechat.officialaccount.api;

import cn.dalretra.radish.components.http.constant.HttpMethodType;
import cn.dalretra.radish.components.wechat.common.BaseApi;
import cn.dalretra.radish.components.wechat.dto.AppInfo;
import cn.dalretra.radish.components.wechat.officialaccount.dto.message.TemplateMessageRequest;
import cn.dalretra.radish.components.wechat.officialaccount.dto.message.TemplateMessageResponse;

/**
 * 消息
 *
 */
public class MessageApi extends BaseApi {

    public MessageApi(AppInfo appInfo) {
        super(appInfo);
    }

    /**
     * Uses the POST_FORM method type; the typed response adds msgid to the CommonResponse fields.
     */
    public TemplateMessageResponse sendTemplateMessage(TemplateMessageRequest request) {
        return this.execute("https://api.weixin.qq.com/cgi-bin/message/template/send", HttpMethodType.POST_FORM,
                request, TemplateMessageResponse.class);
    }

}
