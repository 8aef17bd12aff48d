/*
 * Runs during Spring Boot environment preparation, checks the active profiles and, when docs
 * should be off, writes both springdoc switches as JVM system properties.
 */
package cn.dalretra.radish.components.docs;

import java.util.Arrays;
import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.core.env.ConfigurableEnvironment;

/**
 * Disables the springdoc api docs and swagger ui unless the "dev" or "fat" profile is active.
 */
public class DocAutoConfigurationProcessor implements EnvironmentPostProcessor {

  @Override
  public void postProcessEnvironment(ConfigurableEnvironment environment, SpringApplication application) {
    if (!isEnableAutoConfig(environment.getActiveProfiles())) {
      // These are JVM-wide system properties, so they remain set for the rest of the process.
      System.setProperty("springdoc.api-docs.enabled", "false");
      System.setProperty("springdoc.swagger-ui.enabled", "false");
    }
  }

  private boolean isEnableAutoConfig(String[] activeProfiles) {
    // With no explicitly active profiles, such as when only the default profile applies, docs stay
    // disabled.
    if (activeProfiles == null || activeProfiles.length == 0) {
      return false;
    }
    List<String> activeProfileList = Arrays.asList(activeProfiles);
    // Matching is exact and case-sensitive: {"prod", "fat"} enables docs, but "Dev" does not.
    return activeProfileList.contains("dev") || activeProfileList.contains("fat");
  }
}
