package j8;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The HTTP logging interceptor (a copy of HttpLoggingInterceptor) with its level in `d`; each
 * call is handed on to the real one at that level.
 */
public final class b implements Interceptor {
    public volatile a_2 d = a_2.NONE;
    private final HttpLoggingInterceptor interceptor;

    public b(HttpLoggingInterceptor.Logger logger) {
        interceptor = new HttpLoggingInterceptor(logger);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        interceptor.level(HttpLoggingInterceptor.Level.valueOf(d.name()));
        return interceptor.intercept(chain);
    }
}
