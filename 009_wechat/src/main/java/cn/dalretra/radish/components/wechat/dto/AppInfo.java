/*
 * Configuration of one app: its id, type, secret, callback token, message AES key and token
 * lifetime.
 */
package cn.dalretra.radish.components.wechat.dto;

import cn.dalretra.radish.components.wechat.constant.AppType;

import java.util.Objects;

public class AppInfo {

  private String appId;

  private AppType type;

  private String token;

  private String secret;

  private String encodingAesKey;

  /**
   * Token lifetime in seconds, read by AccessTokenHolder; it is 270 unless configured otherwise.
   */
  private Integer timeToLive = 270;

  @Override
  public String toString() {
    // Returns only the appId, so logs and string keys show the id and not the secret or keys.
    return this.appId;
  }

  /**
   * Equality and hashing use appId alone, so AppInfo objects with the same appId share one entry
   * in AccessTokenHolder's cache even when their other fields differ.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    AppInfo appInfo = (AppInfo) o;
    return appId.equals(appInfo.appId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(appId);
  }

  public String getAppId() {
    return appId;
  }

  public AppType getType() {
    return type;
  }

  public String getToken() {
    return token;
  }

  public String getSecret() {
    return secret;
  }

  public String getEncodingAesKey() {
    return encodingAesKey;
  }

  public Integer getTimeToLive() {
    return timeToLive;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public void setType(AppType type) {
    this.type = type;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setSecret(String secret) {
    this.secret = secret;
  }

  public void setEncodingAesKey(String encodingAesKey) {
    this.encodingAesKey = encodingAesKey;
  }

  public void setTimeToLive(Integer timeToLive) {
    this.timeToLive = timeToLive;
  }
}
