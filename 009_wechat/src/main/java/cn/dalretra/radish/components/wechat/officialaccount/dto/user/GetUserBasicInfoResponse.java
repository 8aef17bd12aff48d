/*
 * Maps the JSON reply of the basic user-info query onto typed fields, on top of whatever
 * CommonResponse itself defines. Jackson fills the fields through the setters, and each setter
 * repeats its field's JsonProperty name so snake_case keys such as subscribe_time or tagid_list
 * reach the camelCase fields. Callers only read the result through the getters, after
 * deserialization.
 */
package cn.dalretra.radish.components.wechat.officialaccount.dto.user;

import cn.dalretra.radish.components.wechat.dto.CommonResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * [获取用户基本信息]接口响应
 */
public class GetUserBasicInfoResponse extends CommonResponse {

    /**
     * 用户是否订阅该公众号标识，值为0时，代表此用户没有关注该公众号，拉取不到其余信息。
     */
    private int subscribe;

    /**
     * 用户的标识，对当前公众号唯一
     */
    @JsonProperty("openid")
    private String openId;

    /**
     * 用户的语言，简体中文为zh_CN
     */
    private String language;

    /**
     * 用户关注时间，为时间戳。如果用户曾多次关注，则取最后关注时间
     */
    @JsonProperty("subscribe_time")
    private Long subscribeTime;

    /**
     * 只有在用户将公众号绑定到微信开放平台帐号后，才会出现该字段
     */
    @JsonProperty("unionid")
    private String unionId;

    /**
     * 公众号运营者对粉丝的备注，公众号运营者可在微信公众平台用户管理界面对粉丝添加备注
     */
    private String remark;

    /**
     * 用户所在的分组ID（兼容旧的用户分组接口）
     */
    @JsonProperty("groupid")
    private Long groupId;

    /**
     * 用户被打上的标签ID列表
     */
    @JsonProperty("tagid_list")
    private List<Long> tagIdList;

    /**
     * 用户来源
     */
    @JsonProperty("subscribe_scene")
    private String subscribeScene;

    /**
     * 二维码扫码场景（开发者自定义）
     */
    @JsonProperty("qr_scene")
    private Long qrScene;

    /**
     * 二维码扫码场景描述（开发者自定义）
     */
    @JsonProperty("qr_scene_str")
    private String qrSceneStr;

    /**
     * This is a primitive int, so a reply without a subscribe key leaves 0. That is the same value
     * that marks a non-follower, so a missing key cannot be told apart from "not subscribed".
     */
    public int getSubscribe() {
        return subscribe;
    }

    public String getOpenId() {
        return openId;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * This is a boxed Long and stays null when the key is absent. Unboxing it into a long without
     * a null check throws NullPointerException.
     */
    public Long getSubscribeTime() {
        return subscribeTime;
    }

    /**
     * This stays null unless the reply carries a unionid key.
     */
    public String getUnionId() {
        return unionId;
    }

    public String getRemark() {
        return remark;
    }

    public Long getGroupId() {
        return groupId;
    }

    /**
     * Returns the list Jackson built, not a copy, so changes made by the caller alter this
     * response. It is null when tagid_list is absent.
     */
    public List<Long> getTagIdList() {
        return tagIdList;
    }

    public String getSubscribeScene() {
        return subscribeScene;
    }

    /**
     * Like groupId and subscribeTime, this is boxed, so null means the key was absent rather than
     * the value 0.
     */
    public Long getQrScene() {
        return qrScene;
    }

    public String getQrSceneStr() {
        return qrSceneStr;
    }

    /**
     * Needs no JsonProperty because the Java property name already matches the JSON key subscribe.
     */
    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    /**
     * Jackson merges field, getter and setter into one property. Keeping the same name on both
     * field and setter keeps reading and writing on the key openid.
     */
    @JsonProperty("openid")
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @JsonProperty("subscribe_time")
    public void setSubscribeTime(Long subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    @JsonProperty("unionid")
    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @JsonProperty("groupid")
    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    @JsonProperty("tagid_list")
    public void setTagIdList(List<Long> tagIdList) {
        this.tagIdList = tagIdList;
    }

    @JsonProperty("subscribe_scene")
    public void setSubscribeScene(String subscribeScene) {
        this.subscribeScene = subscribeScene;
    }

    @JsonProperty("qr_scene")
    public void setQrScene(Long qrScene) {
        this.qrScene = qrScene;
    }

    @JsonProperty("qr_scene_str")
    public void setQrSceneStr(String qrSceneStr) {
        this.qrSceneStr = qrSceneStr;
    }
}
