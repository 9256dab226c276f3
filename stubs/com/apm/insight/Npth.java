// Stand-in for the APM Insight SDK's entry (called members only): whether crash uploads are stopped (nothing here stops them).
package com.apm.insight;

public final class Npth {
    private Npth() {
    }

    public static boolean isStopUpload() {
        return false;
    }
}
