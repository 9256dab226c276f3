package helper;

import com.ss.android.socialbase.downloader.i.z_2;

import java.util.Locale;

import model.DownloadTask;

/** The ad download's settings and size text. */
public final class DownloadHelper {
    private DownloadHelper() {
    }

    /** The downloader's settings for this task's download. */
    public static z_2 getSettings(DownloadTask task) {
        return z_2.z(task.downloadId);
    }

    /** A byte count as text in the largest fitting unit, e.g. 12.3MB. */
    public static String formatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + units[0] : String.format(Locale.ROOT, "%.1f%s", size, units[unit]);
    }
}
