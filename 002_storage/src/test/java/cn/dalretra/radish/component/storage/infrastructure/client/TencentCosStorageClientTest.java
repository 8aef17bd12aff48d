/*
 * Boots the COS client with fixed properties and checks the upload grant it issues. It checks the
 * host built from bucket and region, a key time spanning the ttl, and a Base64 policy limiting
 * bucket, key prefix and size. The signature is recomputed independently.
 */
package cn.dalretra.radish.component.storage.infrastructure.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.dalretra.radish.component.storage.application.dto.request.UploadAuthorizeRequest;
import cn.dalretra.radish.component.storage.application.dto.response.FileUploadAuthorizeVO;
import cn.dalretra.radish.component.storage.config.TencentCosClientConfiguration;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.context.ConfigurationPropertiesAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

class TencentCosStorageClientTest {

    @Test
    void uploadAuthorizationIsSignedForItsPolicy() {
        // Only the properties autoconfiguration is added, so the radish.storage.cos values get
        // bound without starting a full application.
        new ApplicationContextRunner()
                .withConfiguration(AutoConfigurations.of(ConfigurationPropertiesAutoConfiguration.class))
                .withUserConfiguration(TencentCosClientConfiguration.class, TencentCosStorageClient.class)
                .withPropertyValues("radish.storage.cos.enabled=true", "radish.storage.cos.region=ap-guangzhou",
                        "radish.storage.cos.bucket=demo-1250000000", "radish.storage.cos.secret-id=AKIDdemo",
                        "radish.storage.cos.secret-key=demoKey", "radish.storage.cos.ttl=900",
                        "radish.storage.cos.cdn-url-prefix=https://cdn.example.com")
                .run(context -> {
                    // Taken in seconds before the call; the start of keyTime must fall within one
                    // second of it.
                    long now = System.currentTimeMillis() / 1000;
                    UploadAuthorizeRequest request = new UploadAuthorizeRequest();
                    request.setBizType("avatar");
                    request.setFiles(List.of("a.png"));
                    // The default zone is swapped to one far from UTC, so any local-zone
                    // formatting would yield a wrong expiration and fail. The finally block
                    // restores it for later tests.
                    TimeZone zone = TimeZone.getDefault();
                    FileUploadAuthorizeVO vo;
                    try {
                        // the expiration is UTC whatever the server's zone
                        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
                        vo = context.getBean(TencentCosStorageClient.class).getUploadAuthorizeInfo(request);
                    } finally {
                        TimeZone.setDefault(zone);
                    }

                    assertEquals("https://demo-1250000000.cos.ap-guangzhou.myqcloud.com", vo.getCosHost());
                    assertEquals("https://cdn.example.com", vo.getCdnUrlPrefix());
                    assertEquals("AKIDdemo", vo.getSecretId());
                    // keyTime is "start;end" in epoch seconds.
                    String[] keyTime = vo.getKeyTime().split(";");
                    assertTrue(Math.abs(Long.parseLong(keyTime[0]) - now) <= 1);
                    // With ttl set to 900, end minus start must be exactly 900.
                    assertEquals(900, Long.parseLong(keyTime[1]) - Long.parseLong(keyTime[0]));

                    // The policy is Base64 of UTF-8 JSON, and the checks look for exact
                    // substrings, so spacing in the generated policy matters.
                    String policy = new String(Base64.getDecoder().decode(vo.getPolicy()), StandardCharsets.UTF_8);
                    assertTrue(policy.contains("{ \"bucket\": \"demo-1250000000\" }"));
                    assertTrue(policy.contains("{ \"q-sign-time\":\"" + vo.getKeyTime() + "\" }"));
                    // Instant.toString omits a zero fraction, so .000 is inserted before the Z to
                    // match the policy's millisecond format. The value must equal the end of
                    // keyTime.
                    assertTrue(policy.contains("\"expiration\": \"" + Instant.ofEpochSecond(Long.parseLong(keyTime[1]))
                            .toString().replace("Z", ".000Z") + "\""), policy);
                    // uploads stay under the business type's folder and within the size limit
                    assertTrue(policy.contains("[\"starts-with\", \"$key\", \"avatar/\"]"), policy);
                    // 5368709120 is the default maxFileSize, since the test sets no limit.
                    assertTrue(policy.contains("[\"content-length-range\", 0, 5368709120]"), policy);
                    // COS's POST signature: HMAC-SHA1(HMAC-SHA1(secretKey, keyTime), SHA1(policy))
                    String signKey = new HmacUtils(HmacAlgorithms.HMAC_SHA_1, "demoKey").hmacHex(vo.getKeyTime());
                    // Each HMAC step takes the hex text of the previous result, so this assertion
                    // also fixes the hex encoding of both steps.
                    assertEquals(new HmacUtils(HmacAlgorithms.HMAC_SHA_1, signKey).hmacHex(DigestUtils.sha1Hex(policy)),
                            vo.getSignature());
                });
    }
}
