/*
 * Records one access-log line per HTTP request in two phases. The constructor captures the start
 * time, method, client address, URI and User-Agent and binds the instance to the current thread.
 * log() is called after handling and adds the matched URL pattern, the controller handler, the
 * response status, any thrown exception, the elapsed time and, optionally, the request data, then
 * writes a pipe-separated line. Between the two calls, code on the same thread can reach the
 * instance through getLogger() and attach extra key=value pairs with logContext. log() removes the
 * thread binding in every case, so construction and log() must happen on the same thread.
 */
package cn.dalretra.radish.web.log;

import cn.dalretra.radish.common.util.DateUtils;
import cn.dalretra.radish.common.util.StrUtils;
import cn.dalretra.radish.web.annotation.SkipLogRequestData;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.util.ContentCachingRequestWrapper;

/**
 * @description 系统日志
 */
public class AccessLogger {
    private static final Logger log = LoggerFactory.getLogger(AccessLogger.class);
    /**
     * Lines are written under the AccessLog class's logger name, so they can be routed apart from
     * this class's own error logger.
     */
    private static final Logger BIZ_LOGGER = LoggerFactory.getLogger(AccessLog.class);
    /**
     * Holds the instance for the request being processed on this thread; it is set in the
     * constructor and cleared in log().
     */
    private static final ThreadLocal<AccessLogger> LOG_CONTEXT = new ThreadLocal<>();
    public static final String AND_SYMBOL = "&";
    public static final String EQUAL_SYMBOL = "=";
    private static final String HANDLER_FORMAT = "%s-%s";
    private static final String LOG_SPLITTER = " | ";

    /**
     * Mutable record that the constructor, logContext and log() fill in step by step.
     */
    protected AccessLog accessLog;

    public AccessLogger(HttpServletRequest request) {
        this.initAccessLog(request);
        // Binding here means a second AccessLogger created on the same thread before log()
        // replaces the first one as seen by getLogger().
        LOG_CONTEXT.set(this);
    }

    /**
     * 记录日志
     */
    public void log(HttpServletRequest request, HttpServletResponse response) {
        try {
            // 记录请求参数
            if (!this.isSkipRequestData(request)) {
                // Body or parameters are recorded only when a HandlerMethod matched and neither
                // that method nor its controller carries SkipLogRequestData.
                this.accessLog.setRequestData(getRequestData(request));
            }
            // These request attributes are set by Spring MVC during dispatch, so they are only
            // present when log() runs after handling; each getter returns null when its attribute
            // is absent.
            this.accessLog.setUrlPattern(this.getPathPattern(request));
            this.accessLog.setHandler(this.getHandler(request));
            this.accessLog.setHttpStatusCode(response.getStatus());
            this.accessLog.setException(getException(request));
            // Elapsed time in milliseconds since construction: created at 1000 ms and logged at
            // 1250 ms gives 250.
            this.accessLog.setElapsed(System.currentTimeMillis() - accessLog.getCreateTime().getTime());
            BIZ_LOGGER.info(buildLog());
        } catch (Exception e) {
            // Any failure while building or writing the line is logged and swallowed, so it never
            // reaches the request.
            log.error("record access log error", e);
        } finally {
            // 移除ThreadLocal变量
            LOG_CONTEXT.remove();
        }
    }

    /**
     * 构建用于记录日志的数据
     */
    private String buildLog() {
        StringBuilder logBuilder = new StringBuilder();
        // A dash stands in when no exception was recorded; otherwise the exception's fully
        // qualified class name is logged.
        String exceptionName = "-";
        if (this.accessLog.getException() != null) {
            exceptionName = this.accessLog.getException().getClass().getName();
        }

        // Field order is time, client IP, method, URI, URL pattern, User-Agent, handler, elapsed
        // ms, status, request data and exception; only client IP and request data go through
        // emptyToDash, so other null fields print as "null".
        logBuilder.append(DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS", this.accessLog.getCreateTime())).append(LOG_SPLITTER)
                .append(StrUtils.emptyToDash(this.accessLog.getClientIp())).append(LOG_SPLITTER)
                .append(this.accessLog.getHttpMethod()).append(LOG_SPLITTER)
                .append(this.accessLog.getRequestUri()).append(LOG_SPLITTER)
                .append(this.accessLog.getUrlPattern()).append(LOG_SPLITTER)
                .append(this.accessLog.getUserAgent()).append(LOG_SPLITTER)
                .append(this.accessLog.getHandler()).append(LOG_SPLITTER)
                .append(this.accessLog.getElapsed()).append(LOG_SPLITTER)
                .append(this.accessLog.getHttpStatusCode()).append(LOG_SPLITTER)
                .append(StrUtils.removeLineBreak(StrUtils.emptyToDash(this.accessLog.getRequestData()))).append(LOG_SPLITTER)
                .append(exceptionName);
        // Extra pairs from logContext follow the exception as " | key=value" entries; when
        // logContext created the map it is a HashMap, so their order is unspecified.
        Map<String, String> context = this.accessLog.getContext();
        if (context != null) {
            for (Map.Entry<String, String> entry : context.entrySet()) {
                logBuilder.append(LOG_SPLITTER).append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return logBuilder.toString();
    }

    /**
     * 获取当前线程的日志上下文对象
     */
    public static AccessLogger getLogger() {
        return LOG_CONTEXT.get();
    }

    /**
     * Adds a custom field to the current line. The map is created lazily, a repeated key
     * overwrites the earlier value, and the value is passed through removeLineBreak first.
     */
    public void logContext(String key, String value) {
        if (this.accessLog.getContext() == null) {
            this.accessLog.setContext(new HashMap<>());
        }
        this.accessLog.getContext().put(key, StrUtils.removeLineBreak(value));
    }

    /**
     * 获取请求处理器
     *
     * @param request 请求对象
     * @return 由控制器与其方法组成的字符串，以'-'分隔。如 {@code IndexController-index}
     */
    private String getHandler(HttpServletRequest request) {
        // Null when the matched handler is not a HandlerMethod, including when nothing matched at
        // all.
        HandlerMethod handlerMethod = getHandlerMethod(request);
        if (handlerMethod == null) {
            return null;
        }
        String controllerName = handlerMethod.getBeanType().getSimpleName();
        String methodName = handlerMethod.getMethod().getName();
        return String.format(HANDLER_FORMAT, controllerName, methodName);
    }

    /**
     * 获取匹配模式最佳的路径Pattern
     *
     * @param request 请求对象
     * @return 路径Pattern
     */
    private String getPathPattern(HttpServletRequest request) {
        // The pattern is the mapping template rather than the concrete URI, for example
        // /users/{id} for /users/42.
        Object urlPattern = request.getAttribute(HandlerMapping.BEST_MATCHING_PATTERN_ATTRIBUTE);
        if (urlPattern != null) {
            return (String) urlPattern;
        }
        return null;
    }

    /**
     * 获取控制器方法处理请求时抛出的异常
     *
     * @param request 请求对象
     * @return 控制器方法处理请求时抛出的异常
     */
    private Throwable getException(HttpServletRequest request) {
        // Anything stored there that is not a Throwable, including nothing at all, yields null,
        // which buildLog prints as a dash.
        Object exception = request.getAttribute(DispatcherServlet.EXCEPTION_ATTRIBUTE);
        if (exception instanceof Throwable) {
            return (Throwable) exception;
        }
        return null;
    }

    /**
     * 是否跳过对请求数据的记录
     */
    private boolean isSkipRequestData(HttpServletRequest request) {
        HandlerMethod handlerMethod = getHandlerMethod(request);
        if (handlerMethod == null) {
            // Without a controller method there is nothing to check for SkipLogRequestData, so
            // request data is skipped.
            return true;
        }
        // Either the method or its controller class opting out is enough; because
        // SkipLogRequestData is @Inherited, Class.isAnnotationPresent also finds it on a
        // superclass.
        return handlerMethod.getMethod().isAnnotationPresent(SkipLogRequestData.class)
                || handlerMethod.getBeanType().isAnnotationPresent(SkipLogRequestData.class);
    }

    /**
     * 获取控制器方法
     */
    private HandlerMethod getHandlerMethod(HttpServletRequest request) {
        Object handlerObj = request.getAttribute(HandlerMapping.BEST_MATCHING_HANDLER_ATTRIBUTE);
        if (handlerObj instanceof HandlerMethod) {
            return (HandlerMethod) handlerObj;
        }
        return null;
    }


    /**
     * 获取请求数据
     */
    private String getRequestData(HttpServletRequest request) {
        // Only a ContentCachingRequestWrapper keeps a copy of the body, so any other request
        // yields no data.
        if (!(request instanceof ContentCachingRequestWrapper)) {
            return null;
        }
        ContentCachingRequestWrapper requestWrapper = (ContentCachingRequestWrapper) request;
        // 尝试获取请求内容
        if (request.getContentLength() > 0) {
            // The cache holds only the bytes the handler actually read, decoded as UTF-8 whatever
            // the request charset; a length of zero or -1 (unknown, such as chunked) falls through
            // to the parameters.
            return new String(requestWrapper.getContentAsByteArray(), StandardCharsets.UTF_8);
        }

        // 尝试获取请求参数
        return buildParameterValue(requestWrapper);
    }

    /**
     * Runs at construction, so createTime marks the start used for the elapsed calculation.
     */
    private void initAccessLog(HttpServletRequest request) {
        this.accessLog = new AccessLog();
        this.accessLog.setCreateTime(new Date());
        this.accessLog.setHttpMethod(request.getMethod());
        // 客户端ip地址
        this.accessLog.setClientIp(request.getRemoteAddr());
        // 请求uri
        this.accessLog.setRequestUri(request.getRequestURI());
        // 客户端信息
        this.accessLog.setUserAgent(request.getHeader(HttpHeaders.USER_AGENT));
    }

    /**
     * 构建请求的参数值,格式 key1=value1&key2=value2
     */
    private String buildParameterValue(ContentCachingRequestWrapper request) {
        // Returns null when there are no parameters. Only the first value for each name is kept
        // through getParameter, so a=1&a=2&b=3 yields a=1&b=3; values are not re-encoded.
        Enumeration<String> paramNames = request.getParameterNames();
        if (paramNames == null || !paramNames.hasMoreElements()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        while (paramNames.hasMoreElements()) {
            // The separator goes before every pair except the first, so the result has no leading
            // or trailing ampersand.
            if (builder.length() > 0) {
                builder.append(AND_SYMBOL);
            }
            String paramName = paramNames.nextElement();
            String value = request.getParameter(paramName);
            builder.append(paramName).append(EQUAL_SYMBOL).append(value);
        }
        return builder.toString();
    }
}
