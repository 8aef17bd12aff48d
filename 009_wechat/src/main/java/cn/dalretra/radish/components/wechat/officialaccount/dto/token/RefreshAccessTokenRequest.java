/*
 * Holds the fields that refresh an access token; appId and refreshToken are written as appid and
 * refresh_token.
 */
package cn.dalretra.radish.components.wechat.officialaccount.dto.token;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * 刷新AccessToken请求
 *
 */
@Builder
@Getter
@Setter
public class RefreshAccessTokenRequest {

    @JsonProperty("appid")
    private String appId;

    /**
     * Builder.Default keeps refresh_token as the grant type unless the builder sets another.
     */
    @Builder.Default
    @JsonProperty("grant_type")
    private String grantType = "refresh_token";

    @JsonProperty("refresh_token")
    private String refreshToken;

}
