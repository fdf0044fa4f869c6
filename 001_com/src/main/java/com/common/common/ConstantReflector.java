/*
 * Reads public static constants by name from two classes that are located by class name at
 * runtime. Each class is loaded on first use and cached in a static field for later calls. The
 * three ads getters return the caller's default on any failure (class not found, field missing,
 * wrong type) and log the name. The pay getter instead returns the hint and shows a warning toast.
 */
package com.common.common;

import com.common.common.utils.ToastUtils;

import java.lang.reflect.Field;
import java.util.Locale;

public class ConstantReflector {
    /**
     * Stays null until Class.forName succeeds, so a failed load is retried on the next call rather
     * than cached.
     */
    static Class<?> adsConstantClass = null;
    static String adsConstantClassName = "";

    static Class<?> payConstantClass = null;
    static String payConstantClassName = "com.pay.PayConstant";

    /**
     * getField sees only public fields, including inherited ones. Passing the class to get() is
     * harmless because the argument is ignored for static fields. A field of another type fails
     * the (boolean) cast and yields defaultValue, as does a missing name: ("X", true) returns
     * true.
     */
    public static boolean getAdsContantValueBool(final String name, final boolean defaultValue) {
        boolean value = defaultValue;
        try {
            if (adsConstantClass == null)
                adsConstantClass = Class.forName(adsConstantClassName);
            Field valueField = adsConstantClass.getField(name);
            value = (boolean) valueField.get(adsConstantClass);
        } catch (Exception e) {
            UserAppHelper.LogD(ConstantReflector.class.getName(),
                    String.format(Locale.ENGLISH, "", name));
        }
        return value;
    }
    /**
     * The (int) cast unboxes an Integer. A long or String field throws, is caught, and the default
     * is returned.
     */
    public static int getAdsContantValueInt(final String name, final int defaultValue) {
        int value = defaultValue;
        try {
            if (adsConstantClass == null)
                adsConstantClass = Class.forName(adsConstantClassName);
            Field valueField = adsConstantClass.getField(name);
            value = (int) valueField.get(adsConstantClass);
        } catch (Exception e) {
            UserAppHelper.LogD(ConstantReflector.class.getName(),
                    String.format(Locale.ENGLISH, "", name));
        }
        return value;
    }
    /**
     * A field that exists but holds null returns null, not defaultValue, because the cast
     * succeeds.
     */
    public static String getAdsContantValueString(final String name, final String defaultValue) {
        String value = defaultValue;
        try {
            if (adsConstantClass == null)
                adsConstantClass = Class.forName(adsConstantClassName);

            Field valueField = adsConstantClass.getField(name);
            value = (String) valueField.get(adsConstantClass);
        } catch (Exception e) {
            UserAppHelper.LogD(ConstantReflector.class.getName(),
                    String.format(Locale.ENGLISH, "", name));
        }
        return value;
    }

    /**
     * On success the field's value is returned. On any failure value is overwritten with hint, so
     * that path returns hint rather than defaultValue.
     */
    public static String getPayConstantValueString(final String name, final String defaultValue, String hint) {
        String value = defaultValue;
        try {
            if (payConstantClass == null)
                payConstantClass = Class.forName(payConstantClassName);
            Field valueField = payConstantClass.getField(name);
            value = (String) valueField.get(payConstantClass);
        } catch (Exception e) {
            value = hint;
            // The toast embeds hint and warns that PayConstant lacks this variable and the package
            // must not be released.
            ToastUtils.getInstances().showToast(
                    String.format(Locale.ENGLISH, "警告，PayConstant不存在%s变量，此包不能发布！！！", hint));
            UserAppHelper.LogD(ConstantReflector.class.getName(),
                    String.format(Locale.ENGLISH, "", hint));
        }
        return value;
    }
}
