/*
 * Generic handler that consumes parsed callback data of type T, grouped by name into pay and
 * refund callbacks.
 */
package cn.dalretra.radish.components.trade.extension.processor;

/**
 * 支付回调处理器
 */
public interface CallbackProcessor<T> {

    /**
     * 交易回调
     */
    String CALLBACK_GROUP_PAY = "payCallback";
    /**
     * 退款回调
     */
    String CALLBACK_GROUP_REFUND = "refundCallback";

    void process(T callbackData);

}
