/*
 * Holds scenario names used to select platform-specific extensions, such as OAuth handlers.
 */
package cn.dalretra.radish.components.uc.constant;

public class PlatformConstants {

    public static final String EXT_NAME_OFFICIAL_ACCOUNT = "officialAccount";
    public static final String EXT_NAME_WECHAT_MINI_PROGRAM = "wechatMiniProgram";

}
