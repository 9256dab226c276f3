package app.device;

import android.content.Context;

/** An app-log instance's app id and the process it runs in. */
public final class AppProcessState {
    /** The process of a context. */
    public static final class Process {
        private final Context context;

        public Process(Context context) {
            this.context = context;
        }

        public boolean isMainProcess() {
            return DeviceUtils.isMainProcess(context);
        }
    }

    public final AppLogSettings.Config config;
    public final Process process;

    public AppProcessState(AppLogSettings.Config config, Context context) {
        this.config = config;
        this.process = new Process(context);
    }
}
