/*
 * Login request whose fields Jackson serializes under the names appid, secret, js_code and
 * grant_type.
 */
package cn.dalretra.radish.components.wechat.miniprogram.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
public class JsCodeToSessionRequest {
  @JsonProperty("appid")
  private String appId;

  private String secret;

  @JsonProperty("js_code")
  private String jsCode;

  /**
   * Builder.Default keeps authorization_code when the builder does not set grantType.
   */
  @JsonProperty("grant_type")
  @Builder.Default
  private String grantType = "authorization_code";
}
