package k8;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * The platform (a copy of retrofit2.Platform). DEFAULT_CALLBACK_EXECUTOR is the callback executor:
 * none, so callbacks run on OkHttp's threads and suspend calls resume on their caller's dispatcher.
 * INSTANCE gives the default call-adapter and converter factories: none here, because the real
 * Retrofit that ServiceClient builds adds its own defaults.
 */
public final class Platform {
    public static final Executor DEFAULT_CALLBACK_EXECUTOR = null;
    public static final Platform INSTANCE = new Platform();

    public List<CallAdapter.Factory> defaultCallAdapterFactories(Executor callbackExecutor) {
        return Collections.emptyList();
    }

    public List<Converter.Factory> defaultConverterFactories() {
        return Collections.emptyList();
    }
}
