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
public final class ServiceClient {
    public final OkHttpClient client;
    public final HttpUrl baseUrl;
    public final List<Converter.Factory> converterFactories;
    public final List<CallAdapter.Factory> callAdapterFactories;
    public final Executor callbackExecutor;
    private Retrofit retrofit;

    public ServiceClient(OkHttpClient client, HttpUrl baseUrl, List<Converter.Factory> converterFactories,
                List<CallAdapter.Factory> callAdapterFactories, Executor callbackExecutor) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.converterFactories = converterFactories;
        this.callAdapterFactories = callAdapterFactories;
        this.callbackExecutor = callbackExecutor;
    }

    public synchronized Retrofit retrofit() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder().client(client).baseUrl(baseUrl);
            for (Converter.Factory factory : converterFactories) {
                builder.addConverterFactory(factory);
            }
            for (CallAdapter.Factory factory : callAdapterFactories) {
                builder.addCallAdapterFactory(factory);
            }
            if (callbackExecutor != null) {
                builder.callbackExecutor(callbackExecutor);
            }
            retrofit = builder.build();
        }
        return retrofit;
    }
}
