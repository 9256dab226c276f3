package j8;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The HTTP logging interceptor (a copy of HttpLoggingInterceptor) with its level in `level`; each
 * call is handed on to the real one at that level.
 */
public final class LoggingInterceptor implements Interceptor {
    public volatile LoggingLevel level = LoggingLevel.NONE;
    private final HttpLoggingInterceptor interceptor;

    public LoggingInterceptor(HttpLoggingInterceptor.Logger logger) {
        interceptor = new HttpLoggingInterceptor(logger);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        interceptor.level(HttpLoggingInterceptor.Level.valueOf(level.name()));
        return interceptor.intercept(chain);
    }
}
