/*
 * Spring creates this component and calls setApplicationContext, which stores the context in a
 * static field. Static getBean calls can then reach beans from code Spring does not manage.
 * destroy clears the field when the context shuts down. Before injection or after destroy, every
 * static accessor fails in assertContextInjected with IllegalArgumentException.
 */
package cn.dalretra.radish.common.spring;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 实现ApplicationContextAware接口，用于保存applicationContext的实例，以便于手动拿Bean
 */
@Component(SpringContextHolder.BEAN_NAME)
public class SpringContextHolder implements ApplicationContextAware, DisposableBean {
    private static final Logger log = LoggerFactory.getLogger(SpringContextHolder.class);

    /**
     * context
     */
    private static ApplicationContext applicationContext = null;

    /**
     * bean name
     */
    public static final String BEAN_NAME = "springContextHolder";

    /**
     * 获取 ApplicationContext
     */
    public static ApplicationContext getApplicationContext() {
        assertContextInjected();
        return applicationContext;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        log.info("inject ApplicationContext: {} to SpringContextHolder", applicationContext);
        // A later injection, for example from a second context, replaces the held one. Only the
        // warning records the previous context.
        if (SpringContextHolder.applicationContext != null) {
            log.warn("SpringContextHolder exists, original ApplicationContext is:{}",
                    SpringContextHolder.applicationContext);
        }
        setContext(applicationContext);
    }

    /**
     * 根据类型获取Bean，存在多个的话会抛出异常：NoUniqueBeanDefinitionException
     *
     * @param requiredType 类型
     * @param <T>          类型
     */
    public static <T> T getBean(Class<T> requiredType) throws BeansException {
        return getBean(requiredType, false);
    }

    /**
     * 根据类型获取Bean，存在多个的话会抛出异常：NoUniqueBeanDefinitionException
     *
     * @param requiredType            类型
     * @param returnNullIfNotExists   true=不存在时会返回空，false=不存在时抛出异常
     * @param <T>                     类型
     */
    public static <T> T getBean(Class<T> requiredType, boolean returnNullIfNotExists) {
        try {
            // Both a missing bean and several candidates throw BeansException subtypes
            // (NoUniqueBeanDefinitionException extends NoSuchBeanDefinitionException). So with
            // returnNullIfNotExists=true, an ambiguous type also yields null. The
            // IllegalArgumentException for a missing context is not caught here.
            return getApplicationContext().getBean(requiredType);
        } catch (BeansException e) {
            if (returnNullIfNotExists) {
                return null;
            }
            throw e;
        }
    }

    /**
     * 设置 ApplicationContext
     */
    private static void setContext(ApplicationContext applicationContext) {
        SpringContextHolder.applicationContext = applicationContext;
    }

    /**
     * 检查 ApplicationContext不为空
     */
    private static void assertContextInjected() {
        Assert.notNull(applicationContext, "ApplicationContext is null.");
    }

    /**
     * 清除 applicationContext
     */
    private static void clearHolder() {
        log.info("clear spring context from holder.");
        applicationContext = null;
    }

    /**
     * 注销时执行
     */
    @Override
    public void destroy() throws Exception {
        // Clearing the field makes later static calls fail fast instead of using a closed context.
        clearHolder();
    }
}
