/*
 * Formats a date with a pattern, building a new SimpleDateFormat on every call so no formatter is
 * shared between threads.
 */
package cn.dalretra.radish.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
