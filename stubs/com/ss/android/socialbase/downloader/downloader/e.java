// Stand-in for the ad downloader (obfuscated name; called members only): g(context) gives it; it keeps its downloads by id and answers from them. dl(id) asks it about a download, kept in order; start, pause, resume and cancel act on one (each asked action kept in order); gz(id) gives the record of a known download.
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

    /** What it was asked to do, in order, e.g. "start 7", "pause 7" (each kept once done). */
    public final List<String> actions = new CopyOnWriteArrayList<>();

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

    /** Starts download id (status 1, running); a new id gets a new record. */
    public dl start(int downloadId) {
        dl info = infos.computeIfAbsent(downloadId, id -> new dl(id, 0, 0));
        info.status = 1;
        actions.add("start " + downloadId);
        return info;
    }

    /** Pauses a known download (status -2); false for an unknown id. */
    public boolean pause(int downloadId) {
        return set("pause", downloadId, -2);
    }

    /** Resumes a known paused or failed download (status 1); false for an unknown id. */
    public boolean resume(int downloadId) {
        return set("resume", downloadId, 1);
    }

    /** Cancels a download and forgets it; false for an unknown id. */
    public boolean cancel(int downloadId) {
        boolean known = infos.remove(downloadId) != null;
        actions.add("cancel " + downloadId);
        return known;
    }

    private boolean set(String action, int downloadId, int status) {
        dl info = infos.get(downloadId);
        if (info != null) {
            info.status = status;
        }
        actions.add(action + " " + downloadId);
        return info != null;
    }
}
