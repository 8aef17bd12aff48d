/*
 * Fetches user profiles from two WeChat endpoints through the inherited execute call.
 * getUserBaseInfo builds its GET request from a bare openid, while getUserInfo takes a request the
 * caller has already built and sends it to the sns userinfo endpoint.
 */
package cn.dalretra.radish.components.wechat.officialaccount.api;

import cn.dalretra.radish.components.http.constant.HttpMethodType;
import cn.dalretra.radish.components.wechat.common.BaseApi;
import cn.dalretra.radish.components.wechat.dto.AppInfo;
import cn.dalretra.radish.components.wechat.officialaccount.dto.user.GetUserBasicInfoRequest;
import cn.dalretra.radish.components.wechat.officialaccount.dto.user.GetUserBasicInfoResponse;
import cn.dalretra.radish.components.wechat.officialaccount.dto.user.GetUserInfoRequest;
import cn.dalretra.radish.components.wechat.officialaccount.dto.user.GetUserInfoResponse;

public class UserApi extends BaseApi {

    public UserApi(AppInfo appInfo) {
        super(appInfo);
    }

    /**
     * 获取用户基本信息
     */
    public GetUserBasicInfoResponse getUserBaseInfo(String openId) {
        // Only the openid is set here; any other fields of GetUserBasicInfoRequest keep what the
        // builder leaves them.
        GetUserBasicInfoRequest request = GetUserBasicInfoRequest.builder().openId(openId).build();
        return this.execute("https://api.weixin.qq.com/cgi-bin/user/info", HttpMethodType.GET, request,
                GetUserBasicInfoResponse.class);
    }

    /**
     * 获取用户信息
     */
    public GetUserInfoResponse getUserInfo(GetUserInfoRequest request) {
        // Unlike the other calls in these APIs, this one passes an extra false argument, so it
        // goes through a different overload of execute.
        return this.execute("https://api.weixin.qq.com/sns/userinfo", HttpMethodType.GET, request,
                GetUserInfoResponse.class, false);
    }

}
