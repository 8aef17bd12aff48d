package cn.dalretra.radish.extension.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.Ordered;
import org.springframework.stereotype.Component;

import cn.dalretra.radish.extension.ExtensionConstant;

/**
 * 扩展点实现注解
 **/
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Component
public @interface Extension {

    /**
     * 业务，默认defaultBusiness
     */
    String business() default ExtensionConstant.DEFAULT_BUSINESS;

    /**
     * 用例，默认defaultUseCase
     */
    String useCase() default ExtensionConstant.DEFAULT_USE_CASE;

    /**
     * 场景，默认defaultScenario
     */
    String scenario() default ExtensionConstant.DEFAULT_SCENARIO;

    /**
     * 顺序，默认最低优先级
     */
    int order() default Ordered.LOWEST_PRECEDENCE;

    /**
     * 描述
     */
    String desc() default "";

}
