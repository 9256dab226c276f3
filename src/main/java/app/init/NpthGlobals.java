/*
 * Holds process-wide state for the crash side: the application context, storage paths, a start
 * time, a default DeviceInfoHelper and a lazily built TaskStore. The store is built with whatever
 * appContext holds at the first getNpthInstance call, and its prefs come from the npth
 * preferences.
 */
package app.init;

import android.content.Context;

import app.device.NpthPaths;
import app.task.TaskStore;

import com.bytedance.sdk.openadsdk.api.plugin.g_2;

public abstract class NpthGlobals {
    public static final DeviceInfoHelper defaultHelper = new DeviceInfoHelper();
    public static Context appContext;
    public static NpthPaths storage;
    public static long startTime;
    /**
     * Volatile so the unlocked read in getNpthInstance sees a fully built store once another
     * thread has published it.
     */
    public static volatile TaskStore npthInstance = null;

    public static TaskStore getNpthInstance() {
        if (NpthGlobals.npthInstance == null) {
            synchronized (NpthGlobals.class) {
                // Another thread may have built it while this one waited for the lock.
                if (NpthGlobals.npthInstance != null) {
                    return NpthGlobals.npthInstance;
                }
                Object defaults = TaskStore.defaults;
                Context context = NpthGlobals.appContext;
                TaskStore store = new TaskStore(8);
                store.prefs = g_2.g(context, "npth", 0);
                NpthGlobals.npthInstance = store;
            }
        }
        return NpthGlobals.npthInstance;
    }
}
