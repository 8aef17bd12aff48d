/*
 * Holds the logged-in user's id and claims per thread in a ThreadLocal. Whoever calls setContext
 * for a request must call remove when it ends, otherwise a pooled thread hands the previous user
 * to the next request.
 */
package cn.dalretra.radish.context;

import java.util.Map;

/**
 * 请求上下文，保存当前线程的登录用户
 */
public class RequestContext {

    private static final ThreadLocal<RequestContext> CONTEXT = new ThreadLocal<>();

    private Long userId;

    private Map<String, Object> claims;

    public static RequestContext getContext() {
        return CONTEXT.get();
    }

    public static void setContext(RequestContext requestContext) {
        CONTEXT.set(requestContext);
    }

    public static void remove() {
        CONTEXT.remove();
    }

    public Long getUserId() {
        return userId;
    }

    public Map<String, Object> getClaims() {
        return claims;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setClaims(Map<String, Object> claims) {
        this.claims = claims;
    }
}
