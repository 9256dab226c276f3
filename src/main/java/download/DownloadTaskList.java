package download;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.e;
import com.ss.android.socialbase.downloader.e.dl;

import java.util.ArrayList;

/** Downloads waiting to be looked at again (pendingIds). */
public final class DownloadTaskList {
    public final ArrayList<Integer> pendingIds = new ArrayList<>();

    /** Hands a failed or paused download back to the downloader, which resumes it (auto: not asked by the user; scene says from where). */
    public void handleDownload(Context context, dl info, boolean auto, int scene) {
        e.g(context).resume(info.e());
    }
}
