// Stand-in for io.bidmachine.utils.data.DataRetriever (BidMachine SDK, outside, not served): typed reads of a value
// by key, the given default when missing. Only the members app.data.util uses.
package io.bidmachine.utils.data;

import io.bidmachine.Function;

public interface DataRetriever {
    int getInteger(Object key, int defValue);

    boolean getBoolean(Object key, boolean defValue);

    float getFloat(Object key, float defValue);

    double getDouble(Object key, double defValue);

    String getStringOrNull(Object key, String defValue);

    Integer getIntegerOrNull(Object key, Integer defValue);

    Boolean getBooleanOrNull(Object key, Boolean defValue);

    Float getFloatOrNull(Object key, Float defValue);

    Double getDoubleOrNull(Object key, Double defValue);

    Object getOrNull(Object key, Object defValue) throws Exception;

    Object getObjectOrNull(Object key, Object defValue);

    Object getOrNullSafely(Object key, Object defValue, Function function);
}
