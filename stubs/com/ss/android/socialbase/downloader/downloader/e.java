// Stand-in for the ad downloader (obfuscated name; called members only): g(context) gives it; dl(id) asks it about a download, kept in order; gz(id) gives the record of a known download.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.e.dl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class e {
    private static final e INSTANCE = new e();

    public final List<Integer> requested = new CopyOnWriteArrayList<>();

    /** The downloads it knows, by id. */
    public final Map<Integer, dl> infos = new ConcurrentHashMap<>();

    public static e g(Context context) {
        return INSTANCE;
    }

    public void dl(int downloadId) {
        requested.add(downloadId);
    }

    /** null for an unknown id. */
    public dl gz(Integer downloadId) {
        return downloadId == null ? null : infos.get(downloadId);
    }
}
