/*
 * Contract each payment channel implements: placing an order, refunding, and turning the channel's
 * HTTP notifications into PayCallbackData or RefundCallbackData.
 */
package cn.dalretra.radish.components.trade.extension.pay;

import cn.dalretra.radish.components.trade.model.callback.PayCallbackData;
import cn.dalretra.radish.components.trade.model.callback.RefundCallbackData;
import cn.dalretra.radish.components.trade.model.placeorder.PlaceOrderRequest;
import cn.dalretra.radish.components.trade.model.request.RefundRequest;
import cn.dalretra.radish.components.trade.model.request.RefundResult;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 支付渠道
 */
public interface PayChannel {

    /**
     * Identifiers for the two channels, one for each implementation in the alipay and wechatpay
     * packages.
     */
    String CHANNEL_WECHAT = "wechat";
    String CHANNEL_ALIPAY = "alipay";

    /**
     * Returns the order result as a string-keyed map rather than as a typed model.
     */
    Map<String, Object> placeOrder(PlaceOrderRequest request);

    RefundResult refund(RefundRequest request);

    PayCallbackData parsePayCallback(HttpServletRequest request);

    RefundCallbackData parseRefundCallback(HttpServletRequest request);

}
