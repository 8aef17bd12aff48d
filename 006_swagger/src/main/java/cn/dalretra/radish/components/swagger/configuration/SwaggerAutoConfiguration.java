/*
 * Builds the springfox Swagger 2 documentation bean, active only under the dev or fat profiles,
 * from settings bound under the radish.swagger prefix. docket() takes the bound properties and
 * hands them to apiInfo for the title, description, version and optional contact, and to apis for
 * choosing which request handlers are documented. Only when an auth header name is set does it
 * also register an API key scheme and a security context that points to it. The auth header value
 * is used as the scheme name, the key name and the reference name, so all three always match.
 */
package cn.dalretra.radish.components.swagger.configuration;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.util.StringUtils;

import springfox.documentation.RequestHandler;
import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.ApiKey;
import springfox.documentation.service.AuthorizationScope;
import springfox.documentation.service.Contact;
import springfox.documentation.service.SecurityReference;
import springfox.documentation.service.SecurityScheme;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.service.contexts.SecurityContext;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * swagger自动配置类
 */
@Configuration
@Profile({"dev", "fat"})
@EnableSwagger2
public class SwaggerAutoConfiguration {

    private static final Logger logger = LoggerFactory.getLogger(SwaggerAutoConfiguration.class);


    // Binds radish.swagger.* onto a fresh properties object; Spring then injects this bean into
    // docket().
    @Bean
    @ConfigurationProperties("radish.swagger")
    public SwaggerProperties swaggerProperties() {
        return new SwaggerProperties();
    }

    @Bean
    public Docket docket(SwaggerProperties swaggerProperties) {
        // Default response messages are turned off so only declared responses appear, every path
        // of a selected handler is kept, and "/" is the path mapping.
        Docket docket = new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(apiInfo(swaggerProperties))
                .useDefaultResponseMessages(false)
                .select()
                .apis(apis(swaggerProperties))
                .paths(PathSelectors.any())
                .build()
                .pathMapping("/");
        // hasLength is false for both null and "", so the security setup is added only for a
        // non-empty header name.
        if (StringUtils.hasLength(swaggerProperties.getAuthHeader())) {
            docket.securitySchemes(securitySchemas(swaggerProperties))
                    .securityContexts(securityContexts(swaggerProperties));
        }
        return docket;
    }

    /**
     * 路由选择
     *
     * @return predicate
     */
    private Predicate<RequestHandler> apis(SwaggerProperties swaggerProperties) {
        // With no base package configured, every request handler is documented.
        if (!StringUtils.hasLength(swaggerProperties.getBasePackage())) {
            return RequestHandlerSelectors.any();
        }
        logger.info("scan swagger base package: {}", swaggerProperties.getBasePackage());
        // Only the whole string is trimmed before it is split on commas, and the set drops
        // repeated names; for example "a.b,c.d" gives {a.b, c.d}.
        Set<String> basePackageSet = StringUtils.commaDelimitedListToSet(swaggerProperties.getBasePackage().trim());
        Predicate<RequestHandler> predicate = null;
        // The first package starts the predicate and each later one is ORed on, so "a.b,c.d"
        // matches handlers in either package.
        for (String basePackage : basePackageSet) {
            if (predicate == null) {
                predicate = RequestHandlerSelectors.basePackage(basePackage);
            } else {
                predicate = predicate.or(RequestHandlerSelectors.basePackage(basePackage));
            }
        }
        return predicate;
    }

    private ApiInfo apiInfo(SwaggerProperties swaggerProperties) {
        ApiInfoBuilder apiInfoBuilder = new ApiInfoBuilder()
                .title(swaggerProperties.getTitle())
                .description(swaggerProperties.getDescription())
                .version(swaggerProperties.getVersion());
        // Contact is optional; when it is absent the builder is left without one.
        if (swaggerProperties.getContact() != null) {
            apiInfoBuilder.contact(new Contact(swaggerProperties.getContact().getName(),
                    swaggerProperties.getContact().getUrl(),
                    swaggerProperties.getContact().getEmail()));
        }
        return apiInfoBuilder.build();
    }

    private List<SecurityScheme> securitySchemas(SwaggerProperties swaggerProperties) {
        // The header value is passed as both the scheme name and the key name, sent in a request
        // header; securityReferences must use the same name.
        ApiKey apiKey = new ApiKey(swaggerProperties.getAuthHeader(), swaggerProperties.getAuthHeader(), "header");
        return Arrays.asList(apiKey);
    }

    private List<SecurityContext> securityContexts(SwaggerProperties swaggerProperties) {
        SecurityContext sec = SecurityContext.builder()
                .securityReferences(securityReferences(swaggerProperties))
                .build();
        return Arrays.asList(sec);
    }

    public List<SecurityReference> securityReferences(SwaggerProperties swaggerProperties) {
        // One scope named "global" is granted, and the reference carries no path filter, so it
        // covers all operations.
        AuthorizationScope[] authorizationScopes = {new AuthorizationScope("global", "accessEverything")};
        SecurityReference reference = new SecurityReference(swaggerProperties.getAuthHeader(), authorizationScopes);
        return Arrays.asList(reference);
    }

}
