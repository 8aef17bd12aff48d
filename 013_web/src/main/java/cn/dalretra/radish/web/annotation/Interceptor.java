package cn.dalretra.radish.web.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * @description 拦截器
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Component
public @interface Interceptor {
    /**
     * @description 拦截地址白名单
     */
    String[] excludePaths() default {};

    /**
     * @description 需要拦截的地址
     */
    String[] includePaths() default {};
}
