package cn.dalretra.radish.components.trade.model.request;

/**
 * Result of PayChannel.refund; the channels return none yet, so it carries no fields.
 */
public class RefundResult {
}
