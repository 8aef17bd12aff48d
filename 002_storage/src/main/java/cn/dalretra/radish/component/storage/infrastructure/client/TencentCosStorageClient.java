/*
 * Produces browser-form upload credentials for COS, so the file itself never passes through this
 * server. A key-time window runs from now to now plus the configured TTL. A JSON policy is built
 * for that window, restricting the bucket, signer, key prefix and size, and it is signed with the
 * secret key. The Base64 policy, the signature and the host are returned in FileUploadAuthorizeVO.
 * The class registers as the "cos" extension, only when COS is enabled.
 */
package cn.dalretra.radish.component.storage.infrastructure.client;

import cn.dalretra.radish.common.util.JsonUtils;
import cn.dalretra.radish.component.storage.application.dto.request.UploadAuthorizeRequest;
import cn.dalretra.radish.component.storage.application.dto.response.FileUploadAuthorizeVO;
import cn.dalretra.radish.component.storage.config.TencentCosConfig;
import cn.dalretra.radish.component.storage.constant.StorageConstant;
import cn.dalretra.radish.extension.annotation.Extension;

import com.qcloud.cos.COSClient;
import com.qcloud.cos.auth.COSSigner;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import org.apache.tomcat.util.codec.binary.Base64;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

@ConditionalOnProperty(value = "radish.storage.cos.enabled", havingValue = "true")
@Extension(scenario = StorageConstant.TYPE_TENCENT_COS)
public class TencentCosStorageClient implements StorageClient{

    /**
     * 请求地址
     */
    public static final String REQUEST_HOST = "https://%s.cos.%s.myqcloud.com";

    @Autowired
    private COSClient cosClient;

    @Autowired
    private TencentCosConfig cosConfig;

    @Override
    public FileUploadAuthorizeVO getUploadAuthorizeInfo(UploadAuthorizeRequest request) {

        // Seconds, not milliseconds, because the key time and the policy expiration are both in
        // epoch seconds; e.g. now 1000 and ttl 600 give keyTime "1000;1600".
        long startTimestamp = System.currentTimeMillis() / 1000;
        long endTimestamp = startTimestamp + cosConfig.getTtl();
        String keyTime = startTimestamp + ";" + endTimestamp;

        // The same keyTime goes into the policy's q-sign-time condition and into the response, so
        // the two agree.
        String policy = getPolicy(endTimestamp, keyTime, request.getBizType());
        // 根据规则进行 base64 编码
        String encodedPolicy = new String(Base64.encodeBase64(policy.getBytes(StandardCharsets.UTF_8)));
        // 签名
        COSSigner cosSigner = new COSSigner();
        // The signature is computed over the raw policy JSON, not the Base64 form sent to the
        // client.
        String signature = cosSigner.buildPostObjectSignature(cosConfig.getSecretKey(), keyTime, policy);

        FileUploadAuthorizeVO fileUploadAuthorizeVO = new FileUploadAuthorizeVO();
        fileUploadAuthorizeVO.setPolicy(encodedPolicy);
        fileUploadAuthorizeVO.setCosHost(getHost());
        fileUploadAuthorizeVO.setKeyTime(keyTime);
        fileUploadAuthorizeVO.setSecretId(cosConfig.getSecretId());
        // Must match the q-sign-algorithm condition written into the policy.
        fileUploadAuthorizeVO.setSignAlgorithm("sha1");
        fileUploadAuthorizeVO.setSignature(signature);
        fileUploadAuthorizeVO.setCdnUrlPrefix(cosConfig.getCdnUrlPrefix());
        return fileUploadAuthorizeVO;
    }

    private String getHost(){
        return String.format(REQUEST_HOST, cosConfig.getBucket(), cosConfig.getRegion());
    }

    /**
     * 策略只允许上传到 bizType/ 下的对象，且大小不超过 maxFileSize
     */
    private String getPolicy(long endTimestamp, String keyTime, String bizType){
        // The expiration uses the same end second as the key time, formatted in UTC with
        // milliseconds and a Z suffix.
        String endTimestampStr = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
                .format(Instant.ofEpochSecond(endTimestamp));
        return "{\n" +
                "    \"expiration\": \"" + endTimestampStr + "\",\n" +
                "    \"conditions\": [\n" +
                "        { \"bucket\": \"" + cosConfig.getBucket() + "\" },\n" +
                "        { \"q-sign-algorithm\": \"sha1\" },\n" +
                "        { \"q-ak\": \"" + cosConfig.getSecretId() + "\" },\n" +
                "        { \"q-sign-time\":\"" + keyTime + "\" },\n" +
                "        [\"starts-with\", \"$key\", " + JsonUtils.toJson(bizType + "/") + "],\n" +
                "        [\"content-length-range\", 0, " + cosConfig.getMaxFileSize() + "]\n" +
                "    ]\n" +
                "}"
                ;
    }



}
