/*
 * Plain holder of the two identifiers a login code is exchanged for; openId and unionId stay null
 * until they are set.
 */
package cn.dalretra.radish.components.uc.infrastructure.oauth;

/**
 * The platform's user identity that OAuthHandler.codeToSession gives.
 */
public class SessionInfo {

    private String openId;

    private String unionId;

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
