// Stand-in for the downloader SDK's app-state tracker (download services are not rebuilt): foreground state and tasks run when it turns on.
package com.ss.android.socialbase.downloader.z;

import android.app.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public final class z_2 {
    private static final z_2 INSTANCE = new z_2();
    private boolean foreground;
    private final List<Runnable> pending = new ArrayList<>();

    public static z_2 z() {
        return INSTANCE;
    }

    /** Whether the app was in the foreground at the last refresh. */
    public synchronized boolean g() {
        return foreground;
    }

    /** Runs task the next time the state turns on. */
    public synchronized void z(Runnable task) {
        pending.add(task);
    }

    /** Reads this process's importance again. */
    public void refresh() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        List<Runnable> run = new ArrayList<>();
        synchronized (this) {
            boolean was = foreground;
            foreground = info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            if (!was && foreground) {
                run.addAll(pending);
                pending.clear();
            }
        }
        for (Runnable task : run) {
            task.run();
        }
    }
}
