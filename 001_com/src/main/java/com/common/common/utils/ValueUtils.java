/*
 * Adds only a nested DateFormatter that forwards to ConvertUtils.DateTimeToStr, so both give the
 * same output for the same Date.
 */
package com.common.common.utils;

import java.util.Date;

/**
 * 与 ConvertUtils 同一角色 (旧名), 转换方法全部继承自 ConvertUtils.
 */
public class ValueUtils extends ConvertUtils {

    public static class DateFormatter {
        /**
         * 日期转字符串, 格式 yyyy-MM-dd HH:mm:ss
         */
        public static String DateTimeToStr(Date date) {
            return ConvertUtils.DateTimeToStr(date);
        }
    }
}
