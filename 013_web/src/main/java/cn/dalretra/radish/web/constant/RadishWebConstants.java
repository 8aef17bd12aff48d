/*
 * Holds the property keys that switch the REST exception handler and the access log on or off.
 */
package cn.dalretra.radish.web.constant;

public class RadishWebConstants {
    /**
     * 异常处理
     */
    public static final String ENABLE_EXCEPTION_HANDLER = "radish.web.exception-handler.enable";

    /**
     * 访问日志
     */
    public static final String ENABLE_ACCESS_LOG = "radish.web.access-log.enable";
}
