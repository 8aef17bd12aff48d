/*
 * Disables springdoc's API docs and Swagger UI unless the active profiles include "dev" or "fat",
 * by setting JVM system properties while the environment is being prepared.
 */
package cn.dalretra.radish.components.docs;

import java.util.Arrays;
import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.core.env.ConfigurableEnvironment;

/**
 * 在environment pre初始化的时候，根据profile判断是否要自动配置openapi文档
 *
 * <p>目前只在dev和fat环境才开启文档，其他环境通过系统属性关闭文档</p>
 *
 * */
public class OpenApiAutoConfigurationProcessor implements EnvironmentPostProcessor {

    @Override
    public void postProcessEnvironment(ConfigurableEnvironment environment, SpringApplication application) {
        if (!isEnableAutoConfig(environment.getActiveProfiles())) {
            System.setProperty("springdoc.api-docs.enabled", "false");
            System.setProperty("springdoc.swagger-ui.enabled", "false");
        }
    }

    private boolean isEnableAutoConfig(String[] activeProfiles) {
        // With no profile explicitly activated, such as when only the default profile applies,
        // docs are turned off.
        if (activeProfiles == null || activeProfiles.length == 0) {
            return false;
        }
        List<String> activeProfileList = Arrays.asList(activeProfiles);
        // Matching is exact and case-sensitive, so {"prod","dev"} enables docs but "DEV" does not.
        return activeProfileList.contains("dev") || activeProfileList.contains("fat");
    }

}
