/*
 * Registry mapping each @SPI interface and BusinessScenario to one @Extension bean. Spring calls
 * setApplicationContext first, then afterSingletonsInstantiated once every singleton exists. That
 * pass builds a new map and swaps it into the static field, after which the static getExtension
 * methods work from anywhere. Before the swap, every lookup finds nothing.
 */
package cn.dalretra.radish.extension;

import cn.dalretra.radish.extension.annotation.Extension;
import cn.dalretra.radish.extension.annotation.SPI;

import java.util.HashMap;
import java.util.Map;

import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * 扩展点加载器：启动时登记所有@Extension的bean，按其实现的@SPI接口与业务场景查找
 */
@Component
public class ExtensionLoader implements ApplicationContextAware, SmartInitializingSingleton {

    /**
     * SPI接口 -> 业务场景 -> 扩展点实现
     */
    private static volatile Map<Class<?>, Map<BusinessScenario, Object>> extensions = new HashMap<>();

    private ApplicationContext applicationContext;

    /**
     * 在默认业务与用例下按场景查找，找不到时抛出异常
     */
    public static <T> T getExtension(Class<T> type, String scenario) {
        return getExtension(type, BusinessScenario.of(ExtensionConstant.DEFAULT_BUSINESS,
                ExtensionConstant.DEFAULT_USE_CASE, scenario), false);
    }

    /**
     * 按业务场景查找，找不到时failOver为true返回null，否则抛出异常
     */
    public static <T> T getExtension(Class<T> type, BusinessScenario businessScenario, boolean failOver) {
        // An SPI with no registered extensions reads as an empty map, so it fails or returns null
        // just like a missing scenario.
        Object extension = extensions.getOrDefault(type, Map.of()).get(businessScenario);
        if (extension == null && !failOver) {
            throw new IllegalArgumentException("extension of " + type.getSimpleName() + " not found for "
                    + businessScenario);
        }
        return type.cast(extension);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public void afterSingletonsInstantiated() {
        Map<Class<?>, Map<BusinessScenario, Object>> loaded = new HashMap<>();
        Map<Object, Integer> orders = new HashMap<>();
        applicationContext.getBeansWithAnnotation(Extension.class).values().forEach(bean -> {
            // Unwraps AOP proxies so the annotation and interfaces are read from the real class.
            Class<?> beanClass = AopUtils.getTargetClass(bean);
            Extension extension = AnnotationUtils.findAnnotation(beanClass, Extension.class);
            BusinessScenario businessScenario = BusinessScenario.of(extension.business(), extension.useCase(),
                    extension.scenario());
            // Orders are kept per bean so that a later bean for the same key can be compared with
            // the one already stored.
            orders.put(bean, extension.order());
            // One bean is registered under every @SPI interface that its class or its superclasses
            // declare.
            for (Class<?> spiType : ClassUtils.getAllInterfacesForClassAsSet(beanClass)) {
                SPI spi = spiType.getAnnotation(SPI.class);
                if (spi == null) {
                    continue;
                }
                Map<BusinessScenario, Object> spiExtensions = loaded.computeIfAbsent(spiType, k -> new HashMap<>());
                Object existing = spiExtensions.get(businessScenario);
                // Two beans for the same SPI and scenario are an error unless the SPI allows
                // repeats; the message names both classes.
                if (existing != null && !spi.scenarioRepeatable()) {
                    throw new IllegalStateException("duplicate extension of " + spiType.getName() + " for "
                            + businessScenario + ": " + ClassUtils.getUserClass(existing).getName() + ", "
                            + beanClass.getName());
                }
                // 可复用时取顺序值最小的实现
                if (existing == null || extension.order() < orders.get(existing)) {
                    // With orders 5 then 2, the order-2 bean is kept. On equal orders the first
                    // bean met stays, and the iteration order of getBeansWithAnnotation decides
                    // which one that is.
                    spiExtensions.put(businessScenario, bean);
                }
            }
        });
        // A single volatile write publishes the fully built map, so readers see either the old map
        // or the complete new one.
        extensions = loaded;
    }
}
