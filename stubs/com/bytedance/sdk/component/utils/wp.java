// Stand-in for the Pangle SDK's internal log helper (called members only): z(Throwable) logs the error.
package com.bytedance.sdk.component.utils;

import android.util.Log;

public final class wp {
    public static void z(Throwable error) {
        Log.w("wp", error);
    }
}
