/*
 * Pairs a token string with the time it was generated; AccessTokenHolder adds the app's
 * time-to-live to that time to decide expiry.
 */
package cn.dalretra.radish.components.wechat.dto;

import java.util.Date;

public class AccessToken {
  private Date generateTime;

  private String token;

  public Date getGenerateTime() {
    return generateTime;
  }

  public String getToken() {
    return token;
  }

  public void setGenerateTime(Date generateTime) {
    this.generateTime = generateTime;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public AccessToken(Date generateTime, String token) {
    this.generateTime = generateTime;
    this.token = token;
  }
}
