// Stand-in for the ad downloader (obfuscated name; called members only): g(context) gives it; dl(id) asks it about a download, kept in order.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class e {
    private static final e INSTANCE = new e();

    public final List<Integer> requested = new CopyOnWriteArrayList<>();

    public static e g(Context context) {
        return INSTANCE;
    }

    public void dl(int downloadId) {
        requested.add(downloadId);
    }
}
