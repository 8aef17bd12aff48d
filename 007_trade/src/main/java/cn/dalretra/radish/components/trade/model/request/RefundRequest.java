/*
 * Input to PayChannel.refund, naming the trade by both the business and the channel trade number,
 * with the amount to return and a reason.
 */
package cn.dalretra.radish.components.trade.model.request;

import java.math.BigDecimal;

public class RefundRequest {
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
     * 退款原因
     */
    private String reason;

    public String getTradeNo() {
        return tradeNo;
    }

    public String getThirdTradeNo() {
        return thirdTradeNo;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getReason() {
        return reason;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setThirdTradeNo(String thirdTradeNo) {
        this.thirdTradeNo = thirdTradeNo;
    }

    /**
     * Refund amount as BigDecimal; nothing here compares it to the paid amount, so a partial or
     * full value is passed on as given.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
