/*
 * Starts a Spring Boot application from this class.
 */
package cn.dalretra.radish.test;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Scanning the parent package also registers components from sibling cn.dalretra.radish packages.
 */
@SpringBootApplication(scanBasePackages = {"cn.dalretra.radish"})
public class RadishTestApplication {

    public static void main(String[] args) {
        SpringApplication.run(RadishTestApplication.class,args);
    }
}
