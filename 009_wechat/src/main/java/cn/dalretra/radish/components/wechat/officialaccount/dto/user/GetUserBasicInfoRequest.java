/*
 * Holds the single OpenID sent in a basic user-info query, serialized by Jackson under the key
 * openid.
 */
package cn.dalretra.radish.components.wechat.officialaccount.dto.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;

/**
 * [获取用户基本信息]接口请求
 * <p> 公众号可通过本接口来根据OpenID获取用户基本信息。
 *
 * <p>对应的响应参数： {@link GetUserBasicInfoResponse}
 */
public class GetUserBasicInfoRequest {
    @JsonProperty("openid")
    private String openId;

    /**
     * Lombok generates builder() from this package-private constructor, so it is how code outside
     * the package creates instances. An openId left unset on the builder stays null, and nothing
     * here checks it.
     */
    @Builder
    GetUserBasicInfoRequest(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    @JsonProperty("openid")
    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
