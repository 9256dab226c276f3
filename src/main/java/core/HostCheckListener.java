package core;

import android.util.Log;

import result.CallbackResult;

/** The OAuth code's log, and the listener a host-check result is handed to. */
public abstract class HostCheckListener {
    public static void warn(Throwable t) {
        Log.w("OAuth", t);
    }

    /** Gets the host check's result: the encrypted host info and code 0. */
    public abstract void onSuccess(CallbackResult result);
}
