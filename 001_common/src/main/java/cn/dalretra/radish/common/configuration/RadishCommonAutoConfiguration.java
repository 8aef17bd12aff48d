package cn.dalretra.radish.common.configuration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Scanning the whole cn.dalretra.radish package is what registers components such as
 * SpringContextHolder.
 */
@Configuration
@ComponentScan(basePackages = "cn.dalretra.radish")
public class RadishCommonAutoConfiguration {
}
