package cn.dalretra.radish.components.http.constant;

/**
 * HTTP请求Method类型
 */
public enum HttpMethodType {
    /**
     * The two POST types differ only in body encoding: JSON or form.
     */
    GET,
    /**
     * POST类型 -- application/json提交
     */
    POST_APPLICATION,
    /**
     * POST类型 -- form提交
     */
    POST_FORM
}
