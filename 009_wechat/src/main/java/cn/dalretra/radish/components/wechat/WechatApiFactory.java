/*
 * Hands out per-app WeChat API objects. The single MiniProgramApi instance builds a new UserApi on
 * each call from the app found in the WechatAppProperties bean, so a Spring context must be
 * running.
 */
package cn.dalretra.radish.components.wechat;

import cn.dalretra.radish.common.spring.SpringContextHolder;
import cn.dalretra.radish.components.wechat.config.WechatAppProperties;
import cn.dalretra.radish.components.wechat.dto.AppInfo;
import cn.dalretra.radish.components.wechat.miniprogram.api.UserApi;

/**
 * Gives the APIs of the apps configured under radish.wechat.apps.
 */
public class WechatApiFactory {
  private static final MiniProgramApi MINI_PROGRAM_API = new MiniProgramApi();

  public static MiniProgramApi miniProgram() {
    return MINI_PROGRAM_API;
  }

  private static AppInfo getAppInfo(String appId) {
    AppInfo appInfo = SpringContextHolder.getBean(WechatAppProperties.class).getApps().get(appId);
    // An appId missing from radish.wechat.apps fails here, before any request is made, rather than
    // yielding an API with no app.
    if (appInfo == null) {
      throw new IllegalArgumentException("wechat app not configured: " + appId);
    }
    return appInfo;
  }

  /** 小程序 */
  public static class MiniProgramApi {
    public UserApi userApi(String appId) {
      return new UserApi(getAppInfo(appId));
    }
  }
}
