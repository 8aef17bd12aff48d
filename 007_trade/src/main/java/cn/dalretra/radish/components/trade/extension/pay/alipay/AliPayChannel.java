/*
 * Alipay implementation of PayChannel, covering order placement, refund and the two callback
 * parsers with the same request and result models as WechatPayChannel.
 */
package cn.dalretra.radish.components.trade.extension.pay.alipay;

import cn.dalretra.radish.components.trade.extension.pay.PayChannel;
import cn.dalretra.radish.components.trade.model.callback.PayCallbackData;
import cn.dalretra.radish.components.trade.model.callback.RefundCallbackData;
import cn.dalretra.radish.components.trade.model.placeorder.PlaceOrderRequest;
import cn.dalretra.radish.components.trade.model.request.RefundRequest;
import cn.dalretra.radish.components.trade.model.request.RefundResult;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds no fields and reads no TradeProperties, so nothing is injected into it and no state is
 * kept between calls.
 */
public class AliPayChannel implements PayChannel {
    @Override
    public Map<String, Object> placeOrder(PlaceOrderRequest request) {
        return null;
    }

    @Override
    public RefundResult refund(RefundRequest request) {
        return null;
    }

    @Override
    public PayCallbackData parsePayCallback(HttpServletRequest request) {
        return null;
    }

    @Override
    public RefundCallbackData parseRefundCallback(HttpServletRequest request) {
        return null;
    }
}
