/*
 * Calls mini program user endpoints for one app through BaseApi's execute: exchanging a login code
 * for a session, and a code for the user's phone number.
 */
package cn.dalretra.radish.components.wechat.miniprogram.api;

import cn.dalretra.radish.components.http.constant.HttpMethodType;
import cn.dalretra.radish.components.wechat.common.BaseApi;
import cn.dalretra.radish.components.wechat.constant.MiniProgramUrls;
import cn.dalretra.radish.components.wechat.dto.AppInfo;
import cn.dalretra.radish.components.wechat.miniprogram.dto.GetPhoneNumberRequest;
import cn.dalretra.radish.components.wechat.miniprogram.dto.GetPhoneNumberResponse;
import cn.dalretra.radish.components.wechat.miniprogram.dto.JsCodeToSessionRequest;
import cn.dalretra.radish.components.wechat.miniprogram.dto.JsCodeToSessionResponse;

public class UserApi extends BaseApi {
  public UserApi(AppInfo appInfo) {
    super(appInfo);
  }

  /**
   * The request carries the app's id and secret along with the login code, and it is sent as a GET
   * with a trailing false argument that getPhoneNumber does not pass.
   */
  public JsCodeToSessionResponse jsCodeToSession(String jsCode) {
    JsCodeToSessionRequest request =
        JsCodeToSessionRequest.builder()
            .appId(appInfo.getAppId())
            .secret(appInfo.getSecret())
            .jsCode(jsCode)
            .build();

    return execute(
        MiniProgramUrls.JS_CODE_TO_SESSION,
        HttpMethodType.GET,
        request,
        JsCodeToSessionResponse.class,
        false);
  }

  public GetPhoneNumberResponse getPhoneNumber(String code) {
    // Only the code is set on this request; the app's id and secret are not added here.
    GetPhoneNumberRequest request = GetPhoneNumberRequest.builder().code(code).build();

    return execute(
        MiniProgramUrls.GET_PHONE_NUMBER,
        HttpMethodType.GET,
        request,
        GetPhoneNumberResponse.class);
  }
}
