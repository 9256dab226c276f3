/*
 * Runs startup work on whatever thread executes it, in a fixed order. It opens npth_log.db into
 * the IdentityProvider singleton and gives that singleton a fresh LogStore. It posts a ContextTask
 * to the main handler unless the process name differs from the package name. When asked, it also
 * creates the shared NetworkAdHelper and starts its NetworkConfig's initializer once.
 */
package app.init;

import android.content.Context;
import android.os.Handler;

import app.device.ContextTask;
import app.identity.IdentityProvider;
import app.logs.LogStore;
import app.network.NetworkAdHelper;
import app.network.NetworkConfig;
import app.network.NetworkInitializer;
import app.process.ProcessUtils;
import app.storage.NpthDbHelper;

import com.bytedance.sdk.openadsdk.api.plugin.z_2;

public final class InitTask implements Runnable {
    public final Context context;
    /**
     * When true, run also sets up the shared network config after the other steps.
     */
    public final boolean initNpth;

    public InitTask(Context context, boolean initNpth) {
        this.context = context;
        this.initNpth = initNpth;
    }

    @Override
    public final void run() {
        IdentityProvider provider = IdentityProvider.getInstance();
        Context context = this.context;
        // If opening the database throws, holder keeps its previous value and startup continues.
        try {
            provider.holder = new NpthDbHelper(new z_2(context), "npth_log.db", null, 1, 2).getWritableDatabase();
        } catch (Throwable unused) {
            Context appContext = NpthGlobals.appContext;
        }

        provider.payload = new LogStore();

        // The startup task is posted unless this is known to be another process than the app's own
        Context appCtx = this.context;
        boolean isMainProcess = true;
        try {
            Object settings = NpthGlobals.storage.settings;
            isMainProcess = ProcessUtils.currentProcessName().equals(appCtx.getPackageName());
        } catch (Exception unused) {
        }

        if (isMainProcess) {
            Handler handler = ProcessUtils.mainHandler();
            ContextTask task = new ContextTask(2);
            task.context = appCtx;
            handler.postDelayed(task, 0);
        }

        if (this.initNpth) {
            Context npthContext = this.context;
            // Double-checked locking on the class creates the shared helper once, even when
            // several InitTasks run at the same time.
            if (NetworkAdHelper.instance == null) {
                synchronized (NetworkAdHelper.class) {
                    if (NetworkAdHelper.instance == null) {
                        NetworkAdHelper.instance = new NetworkAdHelper(npthContext, 0);
                    }
                }
            }
            NetworkConfig npth = (NetworkConfig) NetworkAdHelper.instance.target;
            // The initialized flag keeps a later run from building another NetworkInitializer for
            // the same config.
            if (!npth.initialized) {
                new NetworkInitializer(npth);
                npth.initialized = true;
            }
        }
    }
}
