/*
 * Lets an interceptor tell whether the handler of the current request has opted out through
 * @SkipInterceptor.
 */
package cn.dalretra.radish.web.uitl;

import cn.dalretra.radish.web.annotation.SkipInterceptor;

import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.web.method.HandlerMethod;

/**
 * 拦截器工具
 */
public class InterceptorUtils {

    /**
     * 处理器方法或其所在类标注了@SkipInterceptor时返回true
     */
    public static boolean annotateSkipInterceptor(Object handler) {
        // Handlers that are not controller methods, such as static resource handlers, never skip.
        if (!(handler instanceof HandlerMethod)) {
            return false;
        }
        HandlerMethod handlerMethod = (HandlerMethod) handler;
        return handlerMethod.hasMethodAnnotation(SkipInterceptor.class)
                || AnnotatedElementUtils.hasAnnotation(handlerMethod.getBeanType(), SkipInterceptor.class);
    }
}
