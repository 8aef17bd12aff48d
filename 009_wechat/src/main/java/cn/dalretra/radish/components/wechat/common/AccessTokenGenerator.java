/*
 * Exchanges an app's appId and secret for an access token with one GET through the
 * RadishHttpClient bean. The reply is read as a raw map, so both the success shape and the error
 * shape parse.
 */
package cn.dalretra.radish.components.wechat.common;

import cn.dalretra.radish.common.code.CommonStatusCode;
import cn.dalretra.radish.common.exception.BusinessException;
import cn.dalretra.radish.common.spring.SpringContextHolder;
import cn.dalretra.radish.components.http.RadishHttpClient;
import cn.dalretra.radish.components.http.constant.HttpMethodType;
import cn.dalretra.radish.components.wechat.dto.AccessToken;
import cn.dalretra.radish.components.wechat.dto.AppInfo;
import cn.dalretra.radish.components.wechat.officialaccount.dto.token.GetAccessTokenRequest;

import java.util.Date;
import java.util.Map;

/**
 * Fetches an app's access token from WeChat; a reply without a token (an error code) throws, so
 * no bad token is cached.
 */
public class AccessTokenGenerator {
  public static final String TOKEN_URL = "https://api.weixin.qq.com/cgi-bin/token";

  public static AccessToken generate(AppInfo appInfo) {
    GetAccessTokenRequest request =
        GetAccessTokenRequest.builder()
            .appId(appInfo.getAppId())
            .appSecret(appInfo.getSecret())
            .build();
    Map<?, ?> reply =
        SpringContextHolder.getBean(RadishHttpClient.class)
            .execute(TOKEN_URL, HttpMethodType.GET, request, Map.class);

    // Success is judged by the presence of access_token, not by errcode. For the reply errcode
    // 40013 with errmsg invalid appid, the status code gets the argument "40013 invalid appid".
    Object token = reply.get("access_token");
    if (token == null) {
      throw new BusinessException(
          CommonStatusCode.THIRD_ERROR.args(reply.get("errcode") + " " + reply.get("errmsg")));
    }
    // The token is stamped with the time it was fetched.
    return new AccessToken(new Date(), token.toString());
  }
}
