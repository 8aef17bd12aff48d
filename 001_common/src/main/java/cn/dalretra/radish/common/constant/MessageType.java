package cn.dalretra.radish.common.constant;

/**
 * 消息转换类型
 */
public enum MessageType {
    /**
     * 基本类型
     */
    PRIMITIVE,

    /**
     * JSON格式
     */
    JSON,

    /**
     * XML格式
     */
    XML
}
