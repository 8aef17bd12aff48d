/*
 * Jackson maps the snake_case openid, unionid and session_key keys of the reply onto camelCase
 * fields; errcode and errmsg come from CommonResponse.
 */
package cn.dalretra.radish.components.wechat.miniprogram.dto;

import cn.dalretra.radish.components.wechat.dto.CommonResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * Reply of jscode2session.
 */
@Getter
@Setter
public class JsCodeToSessionResponse extends CommonResponse {
  @JsonProperty("openid")
  private String openId;

  @JsonProperty("unionid")
  private String unionId;

  @JsonProperty("session_key")
  private String sessionKey;
}
