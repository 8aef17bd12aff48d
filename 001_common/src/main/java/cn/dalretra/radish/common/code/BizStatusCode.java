/*
 * Builds eight-digit business status codes by joining a four-digit app id with a zero-padded
 * four-digit sub-code, after checking both ranges. args keeps the BizStatusCode type and returns a
 * new instance, so a shared code never changes.
 */
package cn.dalretra.radish.common.code;

/**
 * 错误码 <br>
 * 格式：xxxx|yyyy，前面为appId，4位整数，后面为错误码编号<br>
 * 如当前有3个编号为0001、0002、0003的错误，以appId 1000为例，三个错误实际对应为10000001、10000002、10000003
 */
public class BizStatusCode extends StatusCode {
    public static final int MIN_APP_ID = 1000;
    public static final int MAX_NUMBER = 10000;

    public BizStatusCode(int code, String message) {
        super(code, message);
    }

    public BizStatusCode(int code, String message, Object[] args) {
        super(code, message, args);
    }

    /**
     * 创建错误码，appIdcode长度必须为8位
     *
     * @param appId   应用编号，范围 [1000,10000)
     * @param code    子错误码,范围 [1,10000)
     * @param message 错误消息
     */
    public static BizStatusCode newInstance(int appId, int code, String message) {
        //应用编号
        if (!(appId >= MIN_APP_ID && appId < MAX_NUMBER)) {
            throw new IllegalArgumentException("the range of appId be [1000, 10000)");
        }

        //子错误码 范围 [1,10000)
        if (!(code >= 1 && code < MAX_NUMBER)) {
            throw new IllegalArgumentException("the range of code must be [1, 10000)");
        }

        String subCodeStr = String.format("%04d", code);
        // The decimal strings are joined, not added: appId 1000 and code 1 give "1000" + "0001" =
        // "10000001", which parses to 10000001. The largest result, 99999999, still fits in an
        // int.
        int statusCode = Integer.parseInt(appId + subCodeStr);
        return new BizStatusCode(statusCode, message);
    }

    @Override
    public BizStatusCode args(Object... args) {
        // Overridden so that chained calls such as code.args(x) still return a BizStatusCode. A
        // new object is built, so the receiver keeps its own args.
        return new BizStatusCode(this.code, this.message, args);
    }
}
