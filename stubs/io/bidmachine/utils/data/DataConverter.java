// Stand-in for io.bidmachine.utils.data.DataConverter (BidMachine SDK, outside, not served): converts a loose value
// to a typed one, null (or the given default) when it does not convert. Only the members app.data.util uses.
package io.bidmachine.utils.data;

public interface DataConverter {
    Integer toIntegerOrNull(Object value);

    Integer toIntegerOrNull(Object value, Integer defValue);

    Boolean toBooleanOrNull(Object value);

    Boolean toBooleanOrNull(Object value, Boolean defValue);

    Float toFloatOrNull(Object value);

    Float toFloatOrNull(Object value, Float defValue);

    Double toDoubleOrNull(Object value);

    Double toDoubleOrNull(Object value, Double defValue);

    String toStringOrNull(Object value, String defValue);

    Object toOrNull(Object value, Object defValue) throws Exception;
}
