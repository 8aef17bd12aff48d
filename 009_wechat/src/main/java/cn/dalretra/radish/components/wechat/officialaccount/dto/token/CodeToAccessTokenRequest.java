/*
 * Holds the fields that exchange an authorization code for an access token; appId is written as
 * appid.
 */
package cn.dalretra.radish.components.wechat.officialaccount.dto.token;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * 根据授权获取AccessToken请求
 *
 */
@Builder
@Getter
@Setter
public class CodeToAccessTokenRequest {

    @JsonProperty("appid")
    private String appId;

    private String secret;

    private String code;

    /**
     * Builder.Default keeps authorization_code when the builder omits grantType.
     */
    @Builder.Default
    @JsonProperty("grant_type")
    private String grantType = "authorization_code";

}
