/*
 * Wraps the WeChat official-account custom menu creation endpoint: the request's button list goes
 * through the inherited execute call and the reply is read as a CommonResponse.
 */
package cn.dalretra.radish.components.wechat.officialaccount.api;

import cn.dalretra.radish.components.http.constant.HttpMethodType;
import cn.dalretra.radish.components.wechat.common.BaseApi;
import cn.dalretra.radish.components.wechat.dto.AppInfo;
import cn.dalretra.radish.components.wechat.dto.CommonResponse;
import cn.dalretra.radish.components.wechat.officialaccount.dto.menu.CreateMenuRequest;

/**
 * 自定义菜单
 *
 */
public class MenuApi extends BaseApi {

    public MenuApi(AppInfo appInfo) {
        super(appInfo);
    }

    /**
     * Sends the menu with the POST_APPLICATION method type, while template messages use POST_FORM.
     */
    public CommonResponse create(CreateMenuRequest request) {
        return this.execute("https://api.weixin.qq.com/cgi-bin/menu/create", HttpMethodType.POST_APPLICATION, request,
                CommonResponse.class);
    }

}
