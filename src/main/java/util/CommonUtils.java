package util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import app.lazy.NamedTask;
import v7.TaskQueue;

/** Shared helpers of the crash code: its folders, and the first non-empty string. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** The folder of the logs of crash id (files/npth/logs/<id>). */
    public static File getLogDir(Context context, String id) {
        return new File(new File(context.getFilesDir(), "npth/logs"), id);
    }

    /** The folder of the uploads of crash id (files/npth/upload/<id>). */
    public static File getUploadDir(Context context, String id) {
        return new File(new File(context.getFilesDir(), "npth/upload"), id);
    }

    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    /** Writes text (UTF-8) to file, after its content when append is set; the folder is made if missing. */
    public static void writeText(String text, File file, boolean append) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A FINE line "queue message: task". */
    public static void logTask(Logger logger, NamedTask task, TaskQueue queue, String message) {
        logger.fine(queue.getName() + " " + message + ": " + task.getName());
    }

    /** A duration in nanoseconds, right-aligned in µs, ms or s, e.g. 2_500_000 gives "     3 ms". */
    public static String formatDuration(long nanos) {
        if (nanos <= -999_500_000L || nanos >= 999_500_000L) {
            return String.format("%6d s ", (nanos + (nanos < 0 ? -500_000_000L : 500_000_000L)) / 1_000_000_000L);
        }
        if (nanos <= -999_500L || nanos >= 999_500L) {
            return String.format("%6d ms", (nanos + (nanos < 0 ? -500_000L : 500_000L)) / 1_000_000L);
        }
        return String.format("%6d µs", (nanos + (nanos < 0 ? -500L : 500L)) / 1_000L);
    }
}
