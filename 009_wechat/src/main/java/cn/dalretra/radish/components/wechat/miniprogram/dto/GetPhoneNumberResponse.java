/*
 * Jackson maps the reply's snake_case phone_info object onto phoneInfo, and errcode and errmsg
 * come from CommonResponse. PhoneInfo's fields keep WeChat's camelCase names, so they need no
 * mapping.
 */
package cn.dalretra.radish.components.wechat.miniprogram.dto;

import cn.dalretra.radish.components.wechat.dto.CommonResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * Reply of getuserphonenumber.
 */
@Getter
@Setter
public class GetPhoneNumberResponse extends CommonResponse {
  @JsonProperty("phone_info")
  private PhoneInfo phoneInfo;

  @Getter
  @Setter
  public static class PhoneInfo {
    /** 带区号的手机号 */
    private String phoneNumber;

    /** 不带区号的手机号 */
    private String purePhoneNumber;

    private String countryCode;
  }
}
