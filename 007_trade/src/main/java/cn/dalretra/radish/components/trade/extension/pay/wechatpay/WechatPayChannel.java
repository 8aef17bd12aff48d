/*
 * WeChat Pay implementation of PayChannel; unlike AliPayChannel it keeps a TradeProperties
 * reference for the per-app merchant settings and the notify URL prefix.
 */
package cn.dalretra.radish.components.trade.extension.pay.wechatpay;

import cn.dalretra.radish.components.trade.config.TradeProperties;
import cn.dalretra.radish.components.trade.extension.pay.PayChannel;
import cn.dalretra.radish.components.trade.model.callback.PayCallbackData;
import cn.dalretra.radish.components.trade.model.callback.RefundCallbackData;
import cn.dalretra.radish.components.trade.model.placeorder.PlaceOrderRequest;
import cn.dalretra.radish.components.trade.model.request.RefundRequest;
import cn.dalretra.radish.components.trade.model.request.RefundResult;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 微信支付
 */
public class WechatPayChannel implements PayChannel {

    /**
     * Set by field injection only when Spring creates this object; the class has no component
     * annotation, so an instance made with new keeps this field null.
     */
    @Autowired
    private TradeProperties tradeProperties;

    /**
     * 下单方法
     */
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
