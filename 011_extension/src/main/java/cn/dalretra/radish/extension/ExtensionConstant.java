package cn.dalretra.radish.extension;

/**
 * 扩展点常量
 **/
public class ExtensionConstant {
    /**
     * 默认业务
     */
    public static final String DEFAULT_BUSINESS = "defaultBusiness";

    /**
     * 默认用例
     */
    public static final String DEFAULT_USE_CASE = "defaultUseCase";

    /**
     * 默认场景
     */
    public static final String DEFAULT_SCENARIO = "defaultScenario";
}
