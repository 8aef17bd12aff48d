/*
 * Tests JwtUtils through its static methods while a small context binds the secret and a
 * 600-second lifetime. Tokens carry a claim map and expire after the configured seconds.
 * Refreshing gives a different token with the same claims. Verification fails for tokens signed
 * with another secret and for expired ones.
 */
package cn.dalretra.radish.components.jwt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.context.ConfigurationPropertiesAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.boot.autoconfigure.AutoConfigurations;

class JwtUtilsTest {

    /**
     * Every call below runs inside runner.run, where these properties are bound.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(ConfigurationPropertiesAutoConfiguration.class))
            .withUserConfiguration(JwtProperties.class, JwtUtils.class)
            .withPropertyValues("radish.jwt.secret=s3cret", "radish.jwt.expires-in=600");

    @Test
    void issueVerifyAndRefresh() {
        runner.run(context -> {
            String token = JwtUtils.generateToken(Map.of("userId", 42));
            assertEquals(42, JwtUtils.verifyToken(token).get("userId"));
            // Remaining lifetime in milliseconds, compared in seconds with 5 seconds of slack
            // around 600.
            long expires = JWT.decode(token).getExpiresAt().getTime() - System.currentTimeMillis();
            assertEquals(600, expires / 1000.0, 5);

            // JWT times have one-second precision, so waiting just over a second gives the
            // refreshed token a later time and therefore a different value.
            Thread.sleep(1100);
            String refreshed = JwtUtils.refreshToken(token);
            assertNotEquals(token, refreshed);
            assertEquals(42, JwtUtils.verifyToken(refreshed).get("userId"));
        });
    }

    @Test
    void foreignOrExpiredTokensFail() {
        runner.run(context -> {
            // Same issuer and claim name but a different HMAC key, so only the signature check
            // rejects it.
            String foreign = JWT.create().withIssuer("radish").withClaim(JwtUtils.CLAIM_NAME, Map.of("userId", 1))
                    .sign(Algorithm.HMAC256("other"));
            assertThrows(JWTVerificationException.class, () -> JwtUtils.verifyToken(foreign));

            // A lifetime of -1 seconds yields a token that is already expired. refreshToken
            // rejects it with the same exception type as verifyToken.
            String expired = JwtUtils.generateToken(Map.of("userId", 1), -1, TimeUnit.SECONDS);
            assertThrows(JWTVerificationException.class, () -> JwtUtils.verifyToken(expired));
            assertThrows(JWTVerificationException.class, () -> JwtUtils.refreshToken(expired));
        });
    }
}
