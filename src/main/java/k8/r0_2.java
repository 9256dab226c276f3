package k8;

import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The service client (a copy of retrofit2.Retrofit's fields): the OkHttp client, the base URL,
 * the converter and call-adapter factories and the callback executor. The real Retrofit is built
 * from them once, on first use, and does the work.
 */
public final class r0_2 {
    public final OkHttpClient a;
    public final HttpUrl b;
    public final List<Converter.Factory> c;
    public final List<CallAdapter.Factory> d;
    public final Executor e;
    private Retrofit retrofit;

    public r0_2(OkHttpClient client, HttpUrl baseUrl, List<Converter.Factory> converterFactories,
                List<CallAdapter.Factory> callAdapterFactories, Executor callbackExecutor) {
        a = client;
        b = baseUrl;
        c = converterFactories;
        d = callAdapterFactories;
        e = callbackExecutor;
    }

    public synchronized Retrofit retrofit() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder().client(a).baseUrl(b);
            for (Converter.Factory factory : c) {
                builder.addConverterFactory(factory);
            }
            for (CallAdapter.Factory factory : d) {
                builder.addCallAdapterFactory(factory);
            }
            if (e != null) {
                builder.callbackExecutor(e);
            }
            retrofit = builder.build();
        }
        return retrofit;
    }
}
