package util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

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
}
