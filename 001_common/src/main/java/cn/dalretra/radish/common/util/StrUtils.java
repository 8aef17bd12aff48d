/*
 * String helpers for display and logging: empty values become a dash, and line breaks are
 * stripped.
 */
package cn.dalretra.radish.common.util;

import org.springframework.util.StringUtils;

/**
 * 字符串工具
 */
public class StrUtils {

    public static final String DASH = "-";

    /**
     * null或空串返回"-"
     */
    public static String emptyToDash(String str) {
        return StringUtils.hasLength(str) ? str : DASH;
    }

    /**
     * 去掉换行符，使一条日志只占一行
     */
    public static String removeLineBreak(String str) {
        if (str == null) {
            return null;
        }
        // Carriage returns and newlines are removed, not replaced by spaces, so "a\r\nb" becomes
        // "ab".
        return str.replace("\r", "").replace("\n", "");
    }
}
