// Stand-in for the Pangle/GroMore ad SDK (ad services are not rebuilt): init keeps the config, start makes the SDK ready.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static TTAdConfig config;
    private static boolean ready;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Answers on the main thread: success once init has stored a config, fail otherwise. */
    public static void start(Callback callback) {
        post(() -> {
            if (config == null) {
                callback.fail(4000, "init was not called");
                return;
            }
            ready = true;
            callback.success();
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    /**
     * Host/test hook: closes the full-screen or reward ad now showing before it ends by itself
     * (onSkippedVideo then onAdClose; a reward ad closed this way gives no reward). No-op when none shows.
     */
    public static void closeShowingAd() {
        Showing showing = Showing.current;
        if (showing != null) showing.end(showing.closeEarly);
    }

    static void post(Runnable r) {
        postDelayed(r, 0);
    }

    static void postDelayed(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** One full-screen or reward ad on screen: it finishes after a delay unless closed early. */
    static final class Showing implements Runnable {
        static Showing current;
        private final Runnable finish;
        private final Runnable closeEarly;
        private boolean done;

        Showing(Runnable finish, Runnable closeEarly, long delayMs) {
            this.finish = finish;
            this.closeEarly = closeEarly;
            current = this;
            postDelayed(this, delayMs);
        }

        @Override
        public void run() {
            end(finish);
        }

        void end(Runnable how) {
            if (done) return;
            done = true;
            if (current == this) current = null;
            how.run();
        }
    }
}
