package androidx.constraintlayout.core.state;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/** The logger of the HTTP logging interceptor (kind 23): each line goes to the Android log. */
public final class AndroidLogLogger implements HttpLoggingInterceptor.Logger {
    public final int kind;

    public AndroidLogLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public void log(String message) {
        Log.d("http", message);
    }
}
