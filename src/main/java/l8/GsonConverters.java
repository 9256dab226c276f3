/*
 * Adapts a Gson instance into a Retrofit converter factory by wrapping GsonConverterFactory. Both
 * converter lookups, for request bodies and for response bodies, go straight to that wrapped
 * factory, so serialization follows whatever settings the given Gson carries.
 */
package l8;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.google.gson.Gson;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Gson converter factory (a copy of GsonConverterFactory), handed on to the real one. */
public final class GsonConverters extends Converter.Factory {
    private final GsonConverterFactory factory;

    public GsonConverters(Gson gson) {
        // The wrapped factory is built once per instance, so request and response conversion share
        // one Gson configuration.
        factory = GsonConverterFactory.create(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit receives the wrapped factory's converter unchanged.
        return factory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
