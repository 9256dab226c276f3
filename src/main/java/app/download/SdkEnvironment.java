package app.download;

import android.content.Context;

import app.download.pause.MultiTypeHolder;

/** The deep-link request's environment: the app context, the sender version holder and the HTTP client. */
public final class SdkEnvironment {
    /** Holds the sender version in target (set lazily by DeepLinkRunnable). */
    public static MultiTypeHolder versionHolder;

    public static final PostClient requestClient = DownloadGlobals.httpClient;

    private SdkEnvironment() {
    }

    public static Context getContext() {
        return AppContext.getContext();
    }
}
