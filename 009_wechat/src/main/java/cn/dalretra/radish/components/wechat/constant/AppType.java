/*
 * Distinguishes the two kinds of app an AppInfo can describe.
 */
package cn.dalretra.radish.components.wechat.constant;

public enum AppType {
  /** 公众号 */
  OFFICIAL_ACCOUNT,

  /** 小程序 */
  MINI_PROGRAM
}
