// Stand-in for the APM Insight SDK's entry (called members only): whether crash uploads are stopped.
package com.apm.insight;

public final class Npth {
    private static volatile boolean stopUpload;

    private Npth() {
    }

    public static boolean isStopUpload() {
        return stopUpload;
    }

    public static void stopUpload() {
        stopUpload = true;
    }
}
