package app.crash;

import android.content.Context;

/** The context a native crash is handled in. */
public final class NativeCrashContext {
    public final Context context;

    public NativeCrashContext(Context context) {
        this.context = context;
    }
}
