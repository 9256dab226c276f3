// Stand-in for the APM Insight SDK's globals (obfuscated name; called members only): a, the app context; q, the lifecycle-log switch.
package com.apm.insight;

import android.content.Context;

public final class g {
    /** The application context, set when the SDK starts. */
    public static Context a;

    /** When above 0, activity lifecycle lines are also written to the lifecycle log file. */
    public static int q;

    private g() {
    }
}
