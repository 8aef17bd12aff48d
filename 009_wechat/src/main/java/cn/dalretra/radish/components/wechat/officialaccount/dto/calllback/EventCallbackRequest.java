/*
 * Holds the parameters of an official-account callback request as plain strings with getters and
 * setters; the snake_case field names such as msg_signature and encrypt_type carry no mapping
 * annotations, so they match the parameter names as written.
 */
package cn.dalretra.radish.components.wechat.officialaccount.dto.calllback;

/**
 * 回调请求
 *
 */
public class EventCallbackRequest {

    private String signature;
    /**
     * msg_signature is a separate field from signature, so both can be read from the same request.
     */
    private String msg_signature;
    /**
     * timestamp stays a String; any numeric check has to parse it first.
     */
    private String timestamp;
    private String nonce;
    private String encrypt_type;
    private String openid;

    public String getSignature() {
        return signature;
    }

    public String getMsg_signature() {
        return msg_signature;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getNonce() {
        return nonce;
    }

    public String getEncrypt_type() {
        return encrypt_type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setMsg_signature(String msg_signature) {
        this.msg_signature = msg_signature;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setEncrypt_type(String encrypt_type) {
        this.encrypt_type = encrypt_type;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

}
