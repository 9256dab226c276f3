package download;

import android.content.Context;
import android.util.Log;

import com.ss.android.socialbase.downloader.e.dl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Downloads waiting to be looked at again (pendingIds), and the ones handed back to the downloader. */
public final class DownloadTaskList {
    public final ArrayList<Integer> pendingIds = new ArrayList<>();
    public final List<Integer> handled = new CopyOnWriteArrayList<>();

    /** Hands a failed or paused download back (auto: not asked by the user; scene says from where). */
    public void handleDownload(Context context, dl info, boolean auto, int scene) {
        handled.add(info.e());
        Log.i("DownloadTaskList", "handle download " + info.e() + " auto=" + auto + " scene=" + scene);
    }
}
