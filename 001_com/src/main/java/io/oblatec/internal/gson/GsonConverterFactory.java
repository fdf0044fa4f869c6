/*
 * Supplies request and response converters to the retrofit layer, and both kinds share one Gson
 * instance. Each method looks up Gson's TypeAdapter for the declared type and wraps it in a body
 * converter. Annotations and the Retrofit argument are ignored, and neither method returns null
 * for any type.
 */
package io.oblatec.internal.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import io.oblatec.internal.retrofit.Converter;
import io.oblatec.internal.retrofit.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * A {@linkplain Converter.Factory converter} which uses Gson to convert objects.
 */
public final class GsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static GsonConverterFactory create(Gson gson) {
        // Rejects a null Gson at creation, so the error does not wait until the first conversion.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory(gson);
    }

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
            Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is resolved when the converter is requested, so a type Gson cannot handle
        // fails here and not during a call.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
