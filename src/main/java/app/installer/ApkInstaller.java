package app.installer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.socialbase.downloader.downloader.e;
import com.ss.android.socialbase.downloader.e.dl;

import java.io.File;

/** Starts the system installer for a finished download, found in the ad downloader's records. */
public final class ApkInstaller {
    private ApkInstaller() {
    }

    /** Returns whether an installer was started; newTask starts it as a new task (outside an activity). */
    public static boolean install(Context context, int downloadId, boolean newTask) {
        dl info = e.g(context).gz(downloadId);
        Uri uri = info == null || info.oz() == null ? null : Uri.fromFile(new File(info.oz()));
        if (uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
