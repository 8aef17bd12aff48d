/*
 * Settings for signing browser uploads to Tencent Cloud COS. As the client test shows, region and
 * bucket form the upload host and ttl sets the span of the signed key time. maxFileSize becomes
 * the upper bound of the policy's content-length range.
 */
package cn.dalretra.radish.component.storage.config;

/**
 * 腾讯云COS配置，绑定radish.storage.cos
 */
public class TencentCosConfig {

    /**
     * Together with the bucket, forms the COS host name that clients upload to.
     */
    private String region;

    private String bucket;

    /**
     * Returned to clients inside the upload grant.
     */
    private String secretId;

    /**
     * Key for the HMAC-SHA1 steps that produce the grant's signature.
     */
    private String secretKey;

    /**
     * 上传授权的有效期，单位：秒
     */
    private long ttl = 600;

    /**
     * Passed through unchanged as the grant's cdnUrlPrefix.
     */
    private String cdnUrlPrefix;

    /**
     * 上传文件的大小上限，单位：字节；默认为COS简单上传的上限5GB
     */
    private long maxFileSize = 5L * 1024 * 1024 * 1024;

    public String getRegion() {
        return region;
    }

    public String getBucket() {
        return bucket;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public long getTtl() {
        return ttl;
    }

    public String getCdnUrlPrefix() {
        return cdnUrlPrefix;
    }

    /**
     * The default of 5 * 1024 * 1024 * 1024 is 5368709120 bytes; the long literal keeps that
     * product from overflowing int.
     */
    public long getMaxFileSize() {
        return maxFileSize;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public void setCdnUrlPrefix(String cdnUrlPrefix) {
        this.cdnUrlPrefix = cdnUrlPrefix;
    }

    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }
}
