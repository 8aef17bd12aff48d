package cn.dalretra.radish.common.annotation;

import cn.dalretra.radish.common.constant.MessageType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 消息转换器，用于控制消息转换类型
 *
 * @see cn.dalretra.radish.common.util.MessageConvertUtils
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageConverter {
    /**
     * 响应消息类型
     */
    MessageType type() default MessageType.JSON;
}
