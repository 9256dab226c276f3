package config;

import android.content.Context;

/** The host app as the OAuth service knows it: its API key, key hash and package name, and its context. */
public final class HostConfig {
    public final String apiKey;
    public final String keyHash;
    public final String pkgName;
    private final Context context;

    public HostConfig(Context context, String apiKey, String keyHash) {
        this.context = context;
        this.apiKey = apiKey;
        this.keyHash = keyHash;
        this.pkgName = context.getPackageName();
    }

    public Context getContext() {
        return context;
    }
}
