/*
 * Carries the access token, OpenID and language of a user-info query, which Jackson binds to
 * access_token, openid and lang. Instances are built through the Lombok builder generated on the
 * package-private constructor. The setters let Jackson or callers overwrite fields afterwards.
 */
package cn.dalretra.radish.components.wechat.officialaccount.dto.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;

/**
 * [获取用户信息]接口请求
 * 公众号可通过本接口来根据OpenID获取用户信息。
 */
public class GetUserInfoRequest {
    /**
     * 接口调用凭证
     */
    @JsonProperty("access_token")
    private String accessToken;

    /**
     * 普通用户的标识，对当前公众号唯一
     */
    @JsonProperty("openid")
    private String openId;

    /**
     * 返回国家地区语言版本，zh_CN 简体，zh_TW 繁体，en 英语
     */
    @JsonProperty("lang")
    private String lang;

    /**
     * Any argument not set on the builder stays null. For example, builder().openId(x).build()
     * yields a null accessToken and lang, and nothing here fills or checks them.
     */
    @Builder
    GetUserInfoRequest(String accessToken, String openId, String lang) {
        this.accessToken = accessToken;
        this.openId = openId;
        this.lang = lang;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getLang() {
        return lang;
    }

    /**
     * The name is repeated on the setter so deserialization reads access_token into this field
     * instead of looking for an accessToken key.
     */
    @JsonProperty("access_token")
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @JsonProperty("openid")
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @JsonProperty("lang")
    public void setLang(String lang) {
        this.lang = lang;
    }
}
