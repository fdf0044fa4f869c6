/*
 * Turns loosely typed values, such as online parameters or map entries, into primitives and
 * strings. Each plain method calls its Def variant with 0, false or "". The Def variants handle
 * null first, then take Number or Boolean instances directly. Otherwise they parse the trimmed
 * toString() text and fall back to the default whenever parsing fails.
 */
package com.common.common.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 类型转换工具: 在线参数、Map 取值等 Object 转为基本类型.
 * 无法转换时返回默认值 (不带默认值的方法默认 0 / false / "").
 */
public class ConvertUtils {

    public static boolean ObjectToBoolean(Object obj) {
        return ObjectToBooleanDef(obj, false);
    }

    /**
     * A number counts as true when its int value is non-zero, so 0.5 gives false and 2 gives true.
     * Text accepts only true/false in any case, or "1"/"0", so "yes" returns defValue.
     */
    public static boolean ObjectToBooleanDef(Object obj, boolean defValue) {
        if (obj == null) {
            return defValue;
        }
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        if (obj instanceof Number) {
            return ((Number) obj).intValue() != 0;
        }
        String str = obj.toString().trim();
        if ("true".equalsIgnoreCase(str) || "1".equals(str)) {
            return true;
        }
        if ("false".equalsIgnoreCase(str) || "0".equals(str)) {
            return false;
        }
        return defValue;
    }

    public static double ObjectToDouble(Object obj) {
        return ObjectToDoubleDef(obj, 0);
    }

    public static double ObjectToDoubleDef(Object obj, double defValue) {
        if (obj == null) {
            return defValue;
        }
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue();
        }
        try {
            return Double.parseDouble(obj.toString().trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static float ObjectToFloat(Object obj) {
        return ObjectToFloatDef(obj, 0);
    }

    public static float ObjectToFloatDef(Object obj, float defValue) {
        if (obj == null) {
            return defValue;
        }
        if (obj instanceof Number) {
            return ((Number) obj).floatValue();
        }
        try {
            return Float.parseFloat(obj.toString().trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static int ObjectToInt(Object obj) {
        return ObjectToIntDef(obj, 0);
    }

    /**
     * Number inputs are truncated by intValue(), so 3.9 gives 3. Text first tries Integer.parseInt
     * and then the double fallback, so "1.9" gives 1 and "-2.7" gives -2. Only text that neither
     * parser accepts returns defValue.
     */
    public static int ObjectToIntDef(Object obj, int defValue) {
        if (obj == null) {
            return defValue;
        }
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        String str = obj.toString().trim();
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            try {
                // "1.0" 之类的小数字符串按整数部分取值
                return (int) Double.parseDouble(str);
            } catch (NumberFormatException e2) {
                return defValue;
            }
        }
    }

    public static long ObjectToLong(Object obj) {
        return ObjectToLongDef(obj, 0);
    }

    /**
     * Uses the same two-stage parse as ObjectToIntDef but into long, so "12345678901" parses
     * directly without the double fallback.
     */
    public static long ObjectToLongDef(Object obj, long defValue) {
        if (obj == null) {
            return defValue;
        }
        if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        String str = obj.toString().trim();
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(str);
            } catch (NumberFormatException e2) {
                return defValue;
            }
        }
    }

    public static String ObjectToString(Object obj) {
        return ObjectToStringDef(obj, "");
    }

    /**
     * Only null or an empty toString() yields defValue. Whitespace-only text such as " " is
     * returned unchanged because nothing is trimmed here.
     */
    public static String ObjectToStringDef(Object obj, String defValue) {
        if (obj == null) {
            return defValue;
        }
        String str = obj.toString();
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        return str;
    }

    /**
     * 当前时间, 格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurDateTimeStr() {
        return DateTimeToStr(new Date());
    }

    static String DateTimeToStr(Date date) {
        // A new formatter per call keeps SimpleDateFormat's mutable state away from other threads.
        // Locale.ENGLISH keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date);
    }
}
