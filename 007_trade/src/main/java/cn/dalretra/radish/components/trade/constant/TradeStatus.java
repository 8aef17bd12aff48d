/*
 * Integer status codes for a trade, from 0 (processing) to 4 (failed); the class holds only
 * constants.
 */
package cn.dalretra.radish.components.trade.constant;

public class TradeStatus {
    /**
     * 处理中
     */
    public static final int PROCESSING = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;
    /**
     * 取消
     */
    public static final int CANCEL = 2;
    /**
     * 关闭
     */
    public static final int CLOSE = 3;
    /**
     * 失败
     */
    public static final int FAIL = 4;
}
