/*
 * Holds one payment notification after PayChannel.parsePayCallback has read it, for processors
 * such as CallbackProcessor<PayCallbackData> to consume. It links the business trade number with
 * the channel's own number and keeps the raw payload beside the parsed values. A plain mutable
 * bean without validation; reference fields start as null.
 */
package cn.dalretra.radish.components.trade.model.callback;

import java.math.BigDecimal;
import java.util.Date;

public class PayCallbackData {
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
     * 支付金额
     */
    private BigDecimal amount;
    /**
     * 交易状态
     */
    private int tradeStatus;
    /**
     * 支付成功时间
     */
    private Date tradeTime;
    /**
     * 订单支付用户ID
     */
    private String payerId;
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

    public int getTradeStatus() {
        return tradeStatus;
    }

    public Date getTradeTime() {
        return tradeTime;
    }

    public String getPayerId() {
        return payerId;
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
     * BigDecimal keeps the amount exact; no scale or sign is enforced, so 0.1 and 0.10 are stored
     * as given.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * No range check; if never set, the status stays 0, the same value as TradeStatus.PROCESSING.
     */
    public void setTradeStatus(int tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    /**
     * Stores the caller's Date object itself, so later changes to it show through getTradeTime.
     */
    public void setTradeTime(Date tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }
}
