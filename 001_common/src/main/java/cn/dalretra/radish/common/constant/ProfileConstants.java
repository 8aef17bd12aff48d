package cn.dalretra.radish.common.constant;

/**
 * 环境常量
 */
public class ProfileConstants {
    /**
     * 开发环境
     */
    public static final String DEV = "dev";

    /**
     * 测试环境
     */
    public static final String FAT = "fat";

    /**
     * 预发布环境
     */
    public static final String UAT = "uat";

    /**
     * 正式环境
     */
    public static final String PRO = "pro";
}
