package io.oblatec.internal.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import io.oblatec.internal.retrofit.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Converter which uses GSON to deserialize instances of JSON objects
 * to Java objects.
 *
 * @param <T> return type
 */
public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    /**
     * Construct a {@link GsonResponseBodyConverter} instance, using {@code gson} and
     * {@code adapter}
     *
     * @param gson    actual {@link Gson} instance
     * @param adapter adapter type
     */
    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T result = adapter.read(jsonReader);
            // Content left after the first value, as in "{}{}", fails the whole conversion instead
            // of being dropped.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // The body is closed on every path, including when reading or the trailing check
            // throws.
            value.close();
        }
    }
}
