package cn.dalretra.radish.extension.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 扩展点顶层定义注解
 **/
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface SPI {

    /**
     * 描述
     */
    String desc() default "";

    /**
     * 同一场景单Business下是否可被复用
     */
    boolean scenarioRepeatable() default false;
}
