/*
 * String codes naming the kind of client a payment is made from: mobile, pc, app or face.
 */
package cn.dalretra.radish.components.trade.constant;

public class TradeType {
    public static final String MOBILE = "mobile";
    public static final String PC = "pc";
    public static final String APP = "app";
    public static final String FACE = "face";
}
