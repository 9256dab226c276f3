package k8;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * The platform (a copy of retrofit2.Platform). `a` is the callback executor: none, so callbacks
 * run on OkHttp's threads and suspend calls resume on their caller's dispatcher. `c` gives the
 * default call-adapter and converter factories: none here, because the real Retrofit that r0_2
 * builds adds its own defaults.
 */
public final class j0_2 {
    public static final Executor a = null;
    public static final j0_2 c = new j0_2();

    public List<CallAdapter.Factory> a(Executor callbackExecutor) {
        return Collections.emptyList();
    }

    public List<Converter.Factory> b() {
        return Collections.emptyList();
    }
}
