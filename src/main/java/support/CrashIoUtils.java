package support;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStreamReader;

import org.json.JSONArray;

/** Stream closing and the logcat read of the crash reports. */
public final class CrashIoUtils {
    private CrashIoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /** The last maxLines lines of logcat for the process id pid, one array item a line; empty when logcat cannot be read. */
    public static JSONArray readLogcat(long maxLines, String pid) {
        JSONArray lines = new JSONArray();
        BufferedReader reader = null;
        try {
            Process process = new ProcessBuilder("logcat", "-d", "-t", String.valueOf(maxLines), "--pid=" + pid)
                    .redirectErrorStream(true).start();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.put(line);
            }
        } catch (Exception ignored) {
        } finally {
            closeQuietly(reader);
        }
        return lines;
    }
}
