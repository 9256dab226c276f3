package app.helper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.model.DownloadRecord;
import org.json.JSONObject;

/** Download checksums, settings and app state. */
public final class DownloadHelper {
    private static volatile boolean appStateRefreshed;

    private DownloadHelper() {
    }

    /** Lower-case hex MD5 of value; null for a null or empty value. */
    public static String md5Of(String value) {
        if (value == null || value.isEmpty()) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The record's settings; an empty object for a null record. */
    public static JSONObject settingsOf(DownloadRecord record) {
        return record == null || record.settings == null ? new JSONObject() : record.settings;
    }

    /** Asks the downloader to read the app's foreground state again. */
    public static void refreshAppState() {
        com.ss.android.socialbase.downloader.z.z_2.z().refresh();
    }
}
