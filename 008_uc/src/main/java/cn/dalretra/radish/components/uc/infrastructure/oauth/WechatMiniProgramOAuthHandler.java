/*
 * Implements the OAuth code exchange for WeChat mini programs, registered under the mini program
 * scenario name and active only when the WeChat API factory class is present.
 */
package cn.dalretra.radish.components.uc.infrastructure.oauth;

import cn.dalretra.radish.components.uc.constant.PlatformConstants;
import cn.dalretra.radish.components.wechat.WechatApiFactory;
import cn.dalretra.radish.components.wechat.miniprogram.api.UserApi;
import cn.dalretra.radish.components.wechat.miniprogram.dto.JsCodeToSessionResponse;
import cn.dalretra.radish.extension.annotation.Extension;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;

@ConditionalOnClass(WechatApiFactory.class)
@Extension(scenario = PlatformConstants.EXT_NAME_WECHAT_MINI_PROGRAM, desc = "微信小程序OAuth授权")
public class WechatMiniProgramOAuthHandler implements OAuthHandler {

    @Override
    public SessionInfo codeToSession(String appId, String code) {
        // The user API client is obtained for the given app id on every call.
        UserApi userApi = WechatApiFactory.miniProgram().userApi(appId);
        JsCodeToSessionResponse response = userApi.jsCodeToSession(code);

        SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.setOpenId(response.getOpenId());
        // Only the open id and union id are kept from the response.
        sessionInfo.setUnionId(response.getUnionId());
        return sessionInfo;
    }
}
