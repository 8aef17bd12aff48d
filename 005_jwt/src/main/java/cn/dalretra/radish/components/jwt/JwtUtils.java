package cn.dalretra.radish.components.jwt;

import cn.dalretra.radish.common.util.JsonUtils;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.interfaces.Claim;
import com.auth0.jwt.interfaces.DecodedJWT;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

/**
 * jwt token utils
 **/
@Service
public class JwtUtils {

    /**
     * jwt payload custom claim name
     */
    public static final String CLAIM_NAME = "radishClaim";

    /**
     * These are static but only assigned in the constructor, so the static methods work only after
     * Spring has created this bean.
     */
    private static JwtProperties jwtProperties;

    private static Algorithm algorithm;

    public JwtUtils(@Autowired JwtProperties jwtProperties) {
        Assert.notNull(jwtProperties, "jwt properties required, please check if radish.jwt configured");
        // The secret is checked first because the HMAC256 key is built from it on the next line.
        Assert.notNull(jwtProperties.getSecret(), "jwt secret required.");
        JwtUtils.jwtProperties = jwtProperties;
        JwtUtils.algorithm = Algorithm.HMAC256(jwtProperties.getSecret());
    }

    /**
     * generate jwt token by payload
     * @param claims payload
     * @return token
     */
    public static String generateToken(Map<String, Object> claims) {
        return generateToken(claims, jwtProperties.getExpiresIn(), TimeUnit.SECONDS);
    }

    /**
     * generate jwt token by payload
     * @param claims payload
     * @param expire expire time
     * @param timeUnit time unit
     * @return token
     */
    public static String generateToken(Map<String, Object> claims, int expire, TimeUnit timeUnit) {
        Date expireDate = getExpireDate(expire, timeUnit);
        JWTCreator.Builder builder = JWT.create()
                .withIssuer(jwtProperties.getIssuer())
                .withExpiresAt(expireDate);
        // A null or empty map adds no custom claim, and the token then carries only the issuer and
        // expiry.
        if (!CollectionUtils.isEmpty(claims)) {
            builder.withClaim(CLAIM_NAME, claims);
        }
        return builder.sign(algorithm);
    }

    /**
     * verify jwt token
     * @param token jwt token
     * @return payload claims, or null if absent
     */
    public static Map<String, Object> verifyToken(String token) {
        // The call throws if the signature, the issuer or the expiry does not match, so a returned
        // map always comes from a valid token.
        DecodedJWT decodedJWT = JWT.require(algorithm).withIssuer(jwtProperties.getIssuer()).build().verify(token);
        Claim claim = decodedJWT.getClaim(CLAIM_NAME);
        if (claim != null) {
            return claim.asMap();
        }
        return null;
    }

    /**
     * verify jwt token and convert payload to object
     * @param token jwt token
     * @param type payload type
     * @param <T> payload
     * @return payload
     */
    public static <T> T verifyToken(String token, Class<T> type) {
        Map<String, Object> claims = verifyToken(token);
        return JsonUtils.objectMapper().convertValue(claims, type);
    }

    /**
     * refresh jwt token
     * @param token origin jwt token
     * @return new token
     */
    public static String refreshToken(String token) {
        // The old token is verified first, so an expired token cannot be refreshed. The new token
        // gets the default expiry, counted from now.
        Map<String, Object> claims = verifyToken(token);
        return generateToken(claims);
    }

    private static Date getExpireDate(int expire, TimeUnit timeUnit) {
        // For example, 30 MINUTES gives the current time plus 1,800,000 ms.
        long mills = System.currentTimeMillis() + timeUnit.toMillis(expire);
        return new Date(mills);
    }
}
