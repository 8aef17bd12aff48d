/*
 * Input to PayChannel.placeOrder, describing one payment to open: business trade number and app,
 * amount, item subject, expiry, and the payer's client IP and userAgent value.
 */
package cn.dalretra.radish.components.trade.model.placeorder;

import java.math.BigDecimal;
import java.util.Date;

public class PlaceOrderRequest {
    /**
     * 业务流水号
     */
    private String tradeNo;
    /**
     * 支付金额
     */
    private BigDecimal amount;
    /**
     * 业务应用ID
     */
    private String appId;
    /**
     * 支付商品描述
     */
    private String subject;
    /**
     * 支付过期时间
     */
    private Date expireTime;
    /**
     * 支付客户端IP
     */
    private String clientIP;
    /**
     * 支付客户端归类
     */
    private String userAgent;

    public String getTradeNo() {
        return tradeNo;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getAppId() {
        return appId;
    }

    public String getSubject() {
        return subject;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public String getClientIP() {
        return clientIP;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * Amount to charge as BigDecimal, so values like 0.01 stay exact; no sign or scale check is
     * made here.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Stores the given Date object itself; changing it afterwards also changes this request's
     * expiry.
     */
    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Stored as a plain string with no format check on the address.
     */
    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
