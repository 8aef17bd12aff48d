/*
 * Carries what a client needs to POST a file directly to a COS bucket: the bucket host, the Base64
 * policy, the signing key time and the signature over that policy. TencentCosStorageClient fills
 * every field once before returning it.
 */
package cn.dalretra.radish.component.storage.application.dto.response;

public class FileUploadAuthorizeVO {

    /**
     * Full https endpoint of the bucket, built from the bucket and region.
     */
    private String cosHost;

    private String cdnUrlPrefix;

    private String secretId;

    /**
     * Base64 of the policy JSON; the signature covers the unencoded JSON.
     */
    private String policy;

    private String signAlgorithm;

    /**
     * Start and end epoch seconds joined by a semicolon, e.g. "1000;1600".
     */
    private String keyTime;

    private String signature;

    public String getCosHost() {
        return cosHost;
    }

    public String getCdnUrlPrefix() {
        return cdnUrlPrefix;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignAlgorithm() {
        return signAlgorithm;
    }

    public String getKeyTime() {
        return keyTime;
    }

    public String getSignature() {
        return signature;
    }

    public void setCosHost(String cosHost) {
        this.cosHost = cosHost;
    }

    public void setCdnUrlPrefix(String cdnUrlPrefix) {
        this.cdnUrlPrefix = cdnUrlPrefix;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setSignAlgorithm(String signAlgorithm) {
        this.signAlgorithm = signAlgorithm;
    }

    public void setKeyTime(String keyTime) {
        this.keyTime = keyTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
