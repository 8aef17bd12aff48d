/*
 * Mini program endpoint URLs, each built by appending a path to the shared API base URL.
 */
package cn.dalretra.radish.components.wechat.constant;

public class MiniProgramUrls {
  public static final String BASE_URL = "https://api.weixin.qq.com";

  /** 登录接口 */
  public static final String JS_CODE_TO_SESSION = BASE_URL + "/sns/jscode2session";

  /** 获取手机号 */
  public static final String GET_PHONE_NUMBER = BASE_URL + "/wxa/business/getuserphonenumber";
}
