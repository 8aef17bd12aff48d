package cn.dalretra.radish.components.wechat.config;

import cn.dalretra.radish.components.wechat.dto.AppInfo;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * WeChat apps bound under radish.wechat; enable switches the callback controller on.
 */
@Configuration
@ConfigurationProperties(prefix = "radish.wechat")
public class WechatAppProperties {
  private boolean enable;

  /** appId -> app */
  private Map<String, AppInfo> apps = new HashMap<>();

  public boolean isEnable() {
    return enable;
  }

  public Map<String, AppInfo> getApps() {
    return apps;
  }

  public void setEnable(boolean enable) {
    this.enable = enable;
  }

  /** Each app carries the appId it is keyed by, which the token cache and the crypto use. */
  public void setApps(Map<String, AppInfo> apps) {
    apps.forEach((appId, appInfo) -> appInfo.setAppId(appId));
    this.apps = apps;
  }
}
