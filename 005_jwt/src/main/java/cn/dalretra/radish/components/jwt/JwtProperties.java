/*
 * Binds the radish.jwt settings into a Spring bean that exists only when radish.jwt.secret is set.
 * JwtUtils reads the issuer when signing and verifying tokens, and uses the secret as its HMAC256
 * key.
 */
package cn.dalretra.radish.components.jwt;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * jwt properties
 **/
@Configuration
@ConditionalOnProperty(name = "radish.jwt.secret")
@ConfigurationProperties(prefix = "radish.jwt")
public class JwtProperties {

    /**
     * jwt issuer
     */
    private String issuer = "radish";

    /**
     * jwt secret
     */
    private String secret;

    /**
     * expire time, unit: seconds
     */
    private Integer expiresIn = 86400;

    public String getIssuer() {
        return issuer;
    }

    public String getSecret() {
        return secret;
    }

    /**
     * Seconds; the default 86400 is 24 × 60 × 60, one day.
     */
    public Integer getExpiresIn() {
        return expiresIn;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    /**
     * The property that gates this bean also fills this field, so it is set whenever the bean
     * exists.
     */
    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }
}
