/*
 * Holds the credentials sent to get an access token, writing appId as appid and appSecret as
 * secret.
 */
package cn.dalretra.radish.components.wechat.officialaccount.dto.token;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * 获取AccessToken请求
 *
 */
@Builder
@Getter
@Setter
public class GetAccessTokenRequest {

    /**
     * Without Builder.Default the builder would leave grantType null instead of client_credential.
     */
    @Builder.Default
    @JsonProperty("grant_type")
    private String grantType = "client_credential";

    @JsonProperty("appid")
    private String appId;

    @JsonProperty("secret")
    private String appSecret;

}
