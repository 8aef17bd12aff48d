package cn.dalretra.radish.components.trade.model.request;

import java.math.BigDecimal;

/**
 * Input to PayChannel.refund. It names the trade by business and third-party numbers.
 */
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
}
