/*
 * Immutable key of three strings that ExtensionLoader uses to find one implementation per SPI.
 * Equality and hash cover all three parts, so two separately built scenarios with the same parts
 * find the same map entry.
 */
package cn.dalretra.radish.extension;

import java.util.Objects;

/**
 * 业务场景：业务、用例、场景三者确定一个扩展点实现
 */
public class BusinessScenario {

    private final String business;

    private final String useCase;

    private final String scenario;

    /**
     * Private, so instances come only from the of factories. No part is checked for null;
     * Objects.equals and Objects.hash accept nulls.
     */
    private BusinessScenario(String business, String useCase, String scenario) {
        this.business = business;
        this.useCase = useCase;
        this.scenario = scenario;
    }

    /**
     * 指定业务，用例与场景取默认值
     */
    public static BusinessScenario of(String business) {
        return of(business, ExtensionConstant.DEFAULT_USE_CASE, ExtensionConstant.DEFAULT_SCENARIO);
    }

    public static BusinessScenario of(String business, String useCase, String scenario) {
        return new BusinessScenario(business, useCase, scenario);
    }

    public String getBusiness() {
        return business;
    }

    public String getUseCase() {
        return useCase;
    }

    public String getScenario() {
        return scenario;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BusinessScenario that = (BusinessScenario) o;
        return Objects.equals(business, that.business) && Objects.equals(useCase, that.useCase)
                && Objects.equals(scenario, that.scenario);
    }

    @Override
    public int hashCode() {
        return Objects.hash(business, useCase, scenario);
    }

    @Override
    public String toString() {
        // Renders as business.useCase.scenario, the form shown in the loader's not-found and
        // duplicate errors.
        return business + "." + useCase + "." + scenario;
    }
}
