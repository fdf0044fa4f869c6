// Stand-in for the oblatec ad SDK internals (repackaged Dagger / javax.inject / Retrofit) (outside SDK, not served): io.oblatec.internal.retrofit.Retrofit, called members only.
package io.oblatec.internal.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * retrofit2.Retrofit, reduced to its converter lookup: the first factory that returns a converter
 * for the type wins.
 */
public class Retrofit {
    private final List<Converter.Factory> converterFactories;

    Retrofit(List<Converter.Factory> converterFactories) {
        this.converterFactories = converterFactories;
    }

    @SuppressWarnings("unchecked")
    public <T> Converter<T, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations) {
        for (Converter.Factory factory : converterFactories) {
            Converter<?, RequestBody> converter = factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
            if (converter != null) {
                return (Converter<T, RequestBody>) converter;
            }
        }
        throw new IllegalArgumentException("Could not locate RequestBody converter for " + type);
    }

    @SuppressWarnings("unchecked")
    public <T> Converter<ResponseBody, T> responseBodyConverter(Type type, Annotation[] annotations) {
        for (Converter.Factory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return (Converter<ResponseBody, T>) converter;
            }
        }
        throw new IllegalArgumentException("Could not locate ResponseBody converter for " + type);
    }

    /** retrofit2.Retrofit.Builder. */
    public static class Builder {
        private final List<Converter.Factory> converterFactories = new ArrayList<>();

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        /**
         * Unlike retrofit2, no base URL is checked and no built-in converters go ahead of the
         * added ones, so lookups try only the added factories, in the order they were added.
         */
        public Retrofit build() {
            return new Retrofit(new ArrayList<>(converterFactories));
        }
    }
}
