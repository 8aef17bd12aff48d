package cn.dalretra.radish.components.wechat.common;

import cn.dalretra.radish.common.spring.SpringContextHolder;
import cn.dalretra.radish.components.http.RadishHttpClient;
import cn.dalretra.radish.components.http.constant.HttpMethodType;
import cn.dalretra.radish.components.wechat.dto.AppInfo;

import okhttp3.HttpUrl;

/**
 * Base of the WeChat APIs of one app; every call goes through the RadishHttpClient bean.
 */
public class BaseApi {
  protected AppInfo appInfo;

  public BaseApi(AppInfo appInfo) {
    this.appInfo = appInfo;
  }

  /** Adds the app's access token as the access_token query parameter. */
  protected <T> T execute(String url, HttpMethodType methodType, Object request, Class<T> replyType) {
    return execute(url, methodType, request, replyType, true);
  }

  /**
   * @param withAccessToken whether the app's access token is added as the access_token query
   *     parameter; calls that carry their own credentials pass false
   */
  protected <T> T execute(
      String url,
      HttpMethodType methodType,
      Object request,
      Class<T> replyType,
      boolean withAccessToken) {
    if (withAccessToken) {
      url =
          HttpUrl.get(url)
              .newBuilder()
              .addQueryParameter("access_token", AccessTokenHolder.get(appInfo).getToken())
              .build()
              .toString();
    }
    return SpringContextHolder.getBean(RadishHttpClient.class)
        .execute(url, methodType, request, replyType);
  }
}
