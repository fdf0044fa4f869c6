/*
 * Static wrappers over a DataRetriever that look up a value by key with a fixed fallback: 0, 0.0
 * or false for the primitive getters and null for the OrNull ones. getMappedOrDefault adds a
 * lookup-then-map step that turns any exception into the caller's default. getMappedSafely leaves
 * that work to the retriever's own getOrNullSafely.
 */
package app.data.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.Function;
import io.bidmachine.utils.data.DataRetriever;

public final class DataRetrieverUtil {
    public static int getInteger(DataRetriever r, @NonNull Object o) {
        return r.getInteger(o, 0);
    }
    public static boolean getBoolean(DataRetriever r, @NonNull Object o) {
        return r.getBoolean(o, false);
    }

    public static float getFloat(DataRetriever r, @NonNull Object o) {
        return r.getFloat(o, 0.0f);
    }

    public static double getDouble(DataRetriever r, @NonNull Object o) {
        return r.getDouble(o, 0.0);
    }
    @Nullable
    public static String getStringOrNull(DataRetriever r, @NonNull Object o) {
        return r.getStringOrNull(o, null);
    }
    @Nullable
    public static Integer getIntegerOrNull(DataRetriever r, @NonNull Object o) {
        return r.getIntegerOrNull(o, null);
    }

    @Nullable
    public static Boolean getBooleanOrNull(DataRetriever r, @NonNull Object o) {
        return r.getBooleanOrNull(o, null);
    }

    @Nullable
    public static Float getFloatOrNull(DataRetriever r, @NonNull Object o) {
        return r.getFloatOrNull(o, null);
    }

    @Nullable
    public static Double getDoubleOrNull(DataRetriever r, @NonNull Object o) {
        return r.getDoubleOrNull(o, null);
    }

    /**
     * Declares Exception, so failures from getOrNull propagate to the caller instead of being
     * caught.
     */
    @Nullable
    public static Object getOrNullThrowing(DataRetriever r, @NonNull Object objectKey) throws Exception {
        return r.getOrNull(objectKey,null);
    }

    @Nullable
    public static Object getMappedOrDefault(DataRetriever r, @NonNull Object objectKey, @Nullable Object defValue, @NonNull Function function) {
        try {
            // defValue serves twice: as the retriever's fallback here, and as the result when
            // either the lookup or the mapping function throws.
            final Object obj = r.getObjectOrNull(objectKey, defValue);
            // A null from the retriever is returned as is, without calling function and without
            // falling back to defValue.
            if (obj == null) {
                return null;
            } else {
                return function.apply(obj);
            }
        } catch (Exception e) {
        }
        return defValue;
    }
    @Nullable
    public static Object getMappedSafely(DataRetriever r, @NonNull Object objectKey, @NonNull Function function) {
        return r.getOrNullSafely(objectKey,null,function);
    }
    @Nullable
    public static Object getObjectOrNull(DataRetriever r, @NonNull Object o) {
        return r.getObjectOrNull(o, null);
    }
}
