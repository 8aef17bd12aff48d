package cn.dalretra.radish.component.storage.config;

/**
 * 腾讯云COS配置，绑定radish.storage.cos
 */
public class TencentCosConfig {

    private String region;

    private String bucket;

    private String secretId;

    private String secretKey;

    /**
     * 上传授权的有效期，单位：秒
     */
    private long ttl = 600;

    private String cdnUrlPrefix;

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
}
