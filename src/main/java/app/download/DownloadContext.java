/*
 * Static access to the downloader's settings object, the app context and a toast helper, none of
 * which needs an instance of this class.
 */
package app.download;

import android.content.Context;
import android.widget.Toast;

import app.ad.model.AdModel;

import com.ss.android.socialbase.downloader.i.z_2;

import org.json.JSONObject;

/** The downloader's globals: its settings, the app context and the toast helper. */
public final class DownloadContext {
    /** Shows a download message. */
    public interface ToastHelper {
        void show(int type, Context context, AdModel model, String message, Object icon, int duration);
    }

    /**
     * The default helper uses only the context, message and duration: duration 1 gives a long
     * toast, and any other value gives a short one.
     */
    private static ToastHelper toastHelper = (type, context, model, message, icon, duration) ->
            Toast.makeText(context, message, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();

    private DownloadContext() {
    }

    public static JSONObject getConfig() {
        return z_2.dl().values;
    }

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static ToastHelper getToastHelper() {
        return toastHelper;
    }
}
