package cn.dalretra.radish.components.uc.context;

import cn.dalretra.radish.common.exception.UnauthorizedException;
import cn.dalretra.radish.components.jwt.JwtUtils;
import cn.dalretra.radish.context.RequestContext;
import cn.dalretra.radish.web.annotation.Interceptor;
import cn.dalretra.radish.web.uitl.InterceptorUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.web.servlet.HandlerInterceptor;

@Interceptor(includePaths = "/api/**")
@Order(Ordered.HIGHEST_PRECEDENCE + 10)
public class RequestContextInterceptor implements HandlerInterceptor {

    private static final Logger log = LoggerFactory.getLogger(RequestContextInterceptor.class);

    public static final String AUTH_TOKEN = "x-auth-token";

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws Exception {
        // Skipped handlers return early, so no RequestContext is set for them.
        if (InterceptorUtils.annotateSkipInterceptor(handler)) {
            return true;
        }

        try {
            String token = request.getHeader(AUTH_TOKEN);
            // 1、解析令牌获取用户信息（不抛异常则认为已经登陆了）

            Map<String, Object> sessionMap = JwtUtils.verifyToken(token);
            // A missing userId claim (NullPointerException) or a non-numeric one
            // (NumberFormatException) is caught below and turned into UnauthorizedException.
            Long userId = Long.parseLong(sessionMap.get("userId").toString());

            // 2、创建请求上下文
            RequestContext requestContext = new RequestContext();
            requestContext.setUserId(userId);
            requestContext.setClaims(sessionMap);

            RequestContext.setContext(requestContext);
            return true;
        } catch (Exception e) {
            log.warn("verify token failure", e);
            // Every failure inside the try, including context setup, is logged and reported as
            // unauthorized; the original exception is not rethrown.
            throw new UnauthorizedException();
        }

    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {

        // 清除request context
        RequestContext.remove();

    }

}
