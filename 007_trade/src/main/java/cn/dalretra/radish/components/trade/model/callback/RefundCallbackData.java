/*
 * Holds one refund notification after PayChannel.parseRefundCallback has read it, mirroring
 * PayCallbackData but with a refund status and refund time and no payer. A plain mutable bean;
 * reference fields start as null.
 */
package cn.dalretra.radish.components.trade.model.callback;

import java.math.BigDecimal;
import java.util.Date;

public class RefundCallbackData {
    /**
     * 支付渠道
     */
    private String channel;
    /**
     * 业务应用ID
     */
    private String appId;
    /**
     * 业务流水号
     */
    private String tradeNo;
    /**
     * 三方流水号
     */
    private String thirdTradeNo;
    /**
     * 退款金额
     */
    private BigDecimal amount;
    /**
     * 退款状态
     */
    private int refundStatus;
    /**
     * 退款时间
     */
    private Date refundTime;
    /**
     * 原始回调数据
     */
    private String originalData;

    public String getChannel() {
        return channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getThirdTradeNo() {
        return thirdTradeNo;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public Date getRefundTime() {
        return refundTime;
    }

    public String getOriginalData() {
        return originalData;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setThirdTradeNo(String thirdTradeNo) {
        this.thirdTradeNo = thirdTradeNo;
    }

    /**
     * Refunded amount, kept exact as BigDecimal with no check of its sign or against the paid
     * amount.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * Any int is accepted; an unset status reads as 0, which equals TradeStatus.PROCESSING.
     */
    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * Keeps the given Date object rather than a copy, so the caller and this bean share it.
     */
    public void setRefundTime(Date refundTime) {
        this.refundTime = refundTime;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }
}
