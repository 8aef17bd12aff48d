/*
 * Holds the data of one request's access line through plain getters and setters; AccessLogFilter
 * creates an AccessLogger for each request, which fills an instance, and the tests capture the
 * resulting lines from the logger named after this class.
 */
package cn.dalretra.radish.web.log;

import java.util.Date;
import java.util.Map;

/**
 * 一次请求的访问日志数据，由AccessLogger填充
 */
public class AccessLog {

    private Date createTime;

    private String httpMethod;

    private String clientIp;

    private String requestUri;

    /**
     * The mapped pattern, for example /api/v1/storages/{type}/upload_authorize, as opposed to
     * requestUri, the concrete path such as /api/v1/storages/cos/upload_authorize.
     */
    private String urlPattern;

    private String userAgent;

    /**
     * In the logged lines seen in the tests it appears as the controller class and method joined
     * by a dash, for example DemoController-echo.
     */
    private String handler;

    private long elapsed;

    private int httpStatusCode;

    private String requestData;

    private Throwable exception;

    /**
     * 额外记录的键值对
     */
    private Map<String, String> context;

    public Date getCreateTime() {
        return createTime;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getRequestUri() {
        return requestUri;
    }

    public String getUrlPattern() {
        return urlPattern;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getHandler() {
        return handler;
    }

    public long getElapsed() {
        return elapsed;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getRequestData() {
        return requestData;
    }

    public Throwable getException() {
        return exception;
    }

    public Map<String, String> getContext() {
        return context;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setRequestUri(String requestUri) {
        this.requestUri = requestUri;
    }

    public void setUrlPattern(String urlPattern) {
        this.urlPattern = urlPattern;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public void setContext(Map<String, String> context) {
        this.context = context;
    }
}
