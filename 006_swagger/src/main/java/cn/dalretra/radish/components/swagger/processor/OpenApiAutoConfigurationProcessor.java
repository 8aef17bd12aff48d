/*
 * Turns off springfox documentation by setting the springfox.documentation.enabled system property
 * to false unless the dev or fat profile is active, the same profiles that gate the Swagger
 * configuration. It only ever writes false, so in an enabled profile the setting is left
 * untouched.
 */
package cn.dalretra.radish.components.swagger.processor;

import java.util.Arrays;
import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.core.env.ConfigurableEnvironment;

/**
 * swagger环境变量配置处理器
 */
public class OpenApiAutoConfigurationProcessor implements EnvironmentPostProcessor {

    @Override
    public void postProcessEnvironment(ConfigurableEnvironment environment, SpringApplication application) {
        if (!isEnableAutoConfig(environment.getActiveProfiles())) {
            System.setProperty("springfox.documentation.enabled", "false");
        }
    }

    /**
     * 是否启用swagger自动配置
     *
     * @param activeProfiles activeProfiles
     * @return boolean
     */
    private boolean isEnableAutoConfig(String[] activeProfiles) {
        // With no profile explicitly active, the result is false and documentation is disabled.
        if (activeProfiles == null || activeProfiles.length == 0) {
            return false;
        }
        List<String> activeProfileList = Arrays.asList(activeProfiles);
        return activeProfileList.contains("dev") || activeProfileList.contains("fat");
    }
}
