/*
 * Builder-made request carrying the code for the phone-number endpoint.
 */
package cn.dalretra.radish.components.wechat.miniprogram.dto;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
public class GetPhoneNumberRequest {
  private String code;
}
