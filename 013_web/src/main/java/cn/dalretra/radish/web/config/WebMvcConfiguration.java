/*
 * Spring MVC calls addInterceptors while building its handler mappings. The method collects every
 * bean annotated @Interceptor, sorts them so that lower Ordered or @Order values come first, and
 * registers each with the include and exclude patterns from its own annotation.
 */
package cn.dalretra.radish.web.config;

import cn.dalretra.radish.web.annotation.Interceptor;

import java.util.ArrayList;
import java.util.List;

import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.AnnotationAwareOrderComparator;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Registers each @Interceptor bean with Spring MVC on its paths, in @Order order.
 */
@Configuration
public class WebMvcConfiguration implements WebMvcConfigurer {

    @Autowired
    private ApplicationContext applicationContext;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        List<Object> interceptors = new ArrayList<>(applicationContext.getBeansWithAnnotation(Interceptor.class).values());
        AnnotationAwareOrderComparator.sort(interceptors);
        for (Object interceptor : interceptors) {
            // getTargetClass looks through an AOP proxy to the bean's own class, where the
            // annotation is declared; each such bean must implement HandlerInterceptor or the cast
            // below fails.
            Interceptor paths = AnnotationUtils.findAnnotation(AopUtils.getTargetClass(interceptor), Interceptor.class);
            registry.addInterceptor((HandlerInterceptor) interceptor)
                    .addPathPatterns(paths.includePaths())
                    .excludePathPatterns(paths.excludePaths());
        }
    }
}
