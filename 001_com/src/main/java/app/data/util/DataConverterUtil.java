/*
 * Static helpers over a DataConverter supplied by the caller. The OrDefault methods call the
 * converter's one-argument OrNull conversions, unbox the result and put the caller's default in
 * place of null. The OrNull methods forward to the converter's two-argument overloads with null as
 * the fallback, so null input or a failed conversion comes back as null.
 */
package app.data.util;

import androidx.annotation.Nullable;

import io.bidmachine.utils.data.DataConverter;

public final class DataConverterUtil {
    /**
     * Example: toIntegerOrDefault(c, obj, 5) returns 5 whenever toIntegerOrNull yields null, and
     * the converted number otherwise.
     */
    public static int toIntegerOrDefault(DataConverter to,@Nullable Object obj, int defValue) {
        Integer result = to.toIntegerOrNull(obj);
        return result != null ? result : defValue;
    }
    public static boolean toBooleanOrDefault(DataConverter c, @Nullable Object obj, boolean defValue) {
        Boolean bool = c.toBooleanOrNull(obj);
        return bool != null ? bool : defValue;
    }

    public static float toFloatOrDefault(DataConverter c,@Nullable Object obj, float defValue) {
        Float aFloat = c.toFloatOrNull(obj);
        return aFloat != null ? aFloat : defValue;
    }

    public static double toDoubleOrDefault(DataConverter c,@Nullable Object obj, double defValue) {
        Double aDouble = c.toDoubleOrNull(obj);
        return aDouble != null ? aDouble : defValue;
    }

    @Nullable
    public static String toStringOrNull(DataConverter c,@Nullable Object obj) {
        return c.toStringOrNull(obj,null);
    }

    @Nullable
    public static Integer toIntegerOrNull(DataConverter c,@Nullable Object obj) {
        return c.toIntegerOrNull(obj,null);
    }

    @Nullable
    public static Boolean toBooleanOrNull(DataConverter c,@Nullable Object obj) {
        return c.toBooleanOrNull(obj,null);
    }

    /**
     * Unlike its siblings this method declares Exception, so failures from the converter's
     * toOrNull reach the caller.
     */
    @Nullable
    public static Object toObjectOrNull(DataConverter c,@Nullable Object obj) throws Exception {
        return c.toOrNull(obj, null);
    }

    @Nullable
    public static Float toFloatOrNull(DataConverter c,@Nullable Object obj) {
        return c.toFloatOrNull(obj,null);
    }

    @Nullable
    public static Double toDoubleOrNull(DataConverter c,@Nullable Object obj) {
        return c.toDoubleOrNull(obj,null);
    }
}
