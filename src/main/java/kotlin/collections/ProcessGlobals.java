package kotlin.collections;

/** Process-wide statics. */
public final class ProcessGlobals {
    private static final java.util.concurrent.ExecutorService BACKGROUND = java.util.concurrent.Executors.newCachedThreadPool();

    /** The OAID provider MarketInitializer chose for this device; null until the first choice. */
    public static e4.DeviceOaidSource oaidSource;

    /** Logs an info line of the crash SDK. */
    public static void logInfo(String message) {
        android.util.Log.i("npth", message);
    }

    /** Runs task on a background thread. */
    public static void runInBackground(Runnable task) {
        BACKGROUND.execute(task);
    }

    /** This process's id, the prefix of its lifecycle log lines. */
    public static final String processId = String.valueOf(pid());

    /** The process id; on a host JVM without Android's native calls, the JVM's own. */
    private static long pid() {
        try {
            return android.os.Process.myPid();
        } catch (LinkageError e) {
            return ProcessHandle.current().pid();
        }
    }

    /** When this process's lifecycle log was started. */
    private static final long LOG_START = System.currentTimeMillis();

    /** The folder of the lifecycle logs: files named {@code <start millis>_<process name>}. */
    private static java.io.File lifecycleDir() {
        android.content.Context context = com.apm.insight.g.a;
        return context == null ? null : new java.io.File(context.getFilesDir(), "npth/lifecycle");
    }

    /**
     * The lifecycle log of the process named processName that was running at time: the one with the
     * latest start not after time (or, if none, where one started at time would be).
     */
    public static java.io.File lifecycleLog(long time, String processName) {
        java.io.File dir = lifecycleDir();
        if (dir == null) {
            return new java.io.File(time + "_" + processName);
        }
        java.io.File best = null;
        long bestStart = Long.MIN_VALUE;
        java.io.File[] files = dir.listFiles();
        if (files != null) {
            for (java.io.File file : files) {
                String name = file.getName();
                int cut = name.indexOf('_');
                if (cut <= 0 || !name.substring(cut + 1).equals(processName)) {
                    continue;
                }
                try {
                    long start = Long.parseLong(name.substring(0, cut));
                    if (start <= time && start > bestStart) {
                        bestStart = start;
                        best = file;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return best != null ? best : new java.io.File(dir, time + "_" + processName);
    }

    /** This process's lifecycle log (its folder made), or null before the context is known. */
    public static java.io.File currentLifecycleLog() {
        java.io.File dir = lifecycleDir();
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        String process = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? android.app.Application.getProcessName() : processId;
        return new java.io.File(dir, LOG_START + "_" + process);
    }

    /** Whether uri is an app-store link: market:, samsungapps:, or a Google Play page. */
    public static boolean isMarketUri(android.net.Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = uri.getScheme().toLowerCase(java.util.Locale.ROOT);
        if (scheme.equals("market") || scheme.equals("samsungapps")) {
            return true;
        }
        return (scheme.equals("http") || scheme.equals("https")) && "play.google.com".equals(uri.getHost());
    }

    /** The intent that opens the store page of the app id. */
    public static android.content.Intent marketIntent(android.content.Context context, String id) {
        return new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + id));
    }

    /** The lifecycle log of this process at time (see lifecycleLog). */
    public static java.io.File lifecycleLogAt(long time) {
        String process = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? android.app.Application.getProcessName() : processId;
        return lifecycleLog(time, process);
    }

    /** Logs an error of the crash SDK. */
    public static void logError(Throwable error) {
        android.util.Log.e("npth", "error", error);
    }

    /** True when there is no download to run an app-link check for. */
    public static boolean hasNoDownload(app.model.DownloadRecord record) {
        return record == null;
    }
}
