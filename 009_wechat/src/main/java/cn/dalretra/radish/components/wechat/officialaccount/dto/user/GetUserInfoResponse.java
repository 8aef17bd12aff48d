/*
 * Jackson target for the user info reply. The @JsonProperty names map WeChat's lowercase keys
 * openid, nickname, headimgurl and unionid onto camelCase fields, and the other fields match their
 * keys as they are. errcode and errmsg come from CommonResponse.
 */
package cn.dalretra.radish.components.wechat.officialaccount.dto.user;

import cn.dalretra.radish.components.wechat.dto.CommonResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * [获取用户信息]接口响应
 */
@Getter
@Setter
public class GetUserInfoResponse extends CommonResponse {

    @JsonProperty("openid")
    private String openId;

    @JsonProperty("nickname")
    private String nickName;

    /**
     * 性别，1为男性，2为女性
     */
    private Integer sex;

    private String province;

    private String city;

    private String country;

    @JsonProperty("headimgurl")
    private String headImgUrl;

    /**
     * 用户特权信息
     */
    private List<String> privilege;

    @JsonProperty("unionid")
    private String unionId;

}
