/*
 * Downloader helpers that open a market link, a deep link or an installed app through one start
 * method, which maps success or failure to the caller's OpenResult codes. Other helpers write
 * fields into JSON and send a market result as a download task event. JSON errors are swallowed in
 * each helper.
 */
package app.events;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.ad.model.AdModel;
import app.download.DownloadContext;
import app.device.JsonUtils;
import app.download.model.DownloadEventModel;
import download.OpenResult;
import app.event.DownloadEventSender;

import com.ss.android.socialbase.downloader.i.z_2;

import org.json.JSONException;
import org.json.JSONObject;

/** Link opening and event helpers of the downloader. */
public final class EventUtils {
    private EventUtils() {
    }

    /** The downloader settings that apply to the ad. */
    public static z_2 getSettings(AdModel model) {
        // The model is not read, so every ad gets the same global downloader settings.
        return z_2.dl();
    }

    public static OpenResult openMarket(Context context, Uri uri) {
        // Code 5 when the activity starts, 6 when starting it throws.
        return start(context, new Intent(Intent.ACTION_VIEW, uri), 5, 6);
    }

    public static void reportMarketResult(DownloadEventModel model, JSONObject extra, int code, int type, String url) {
        JSONObject params = new JSONObject();
        JsonUtils.merge(extra, params);
        putString(params, "market_url", url);
        try {
            params.put("error_code", code);
            params.put("type", type);
        } catch (JSONException ignored) {
        }
        // type ends up both as the event's own type field and inside params.
        DownloadEventSender.sendTaskEvent(model, type, params);
    }

    /**
     * A null json does nothing; a JSONException from put is ignored.
     */
    public static void putString(JSONObject json, String key, String value) {
        if (json == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /**
     * A null model throws NullPointerException on the first field read.
     */
    public static void putModel(JSONObject json, AdModel model) {
        putString(json, "package_name", model.packageName);
        putString(json, "open_url", model.openUrl);
        try {
            json.put("link_type", model.linkType);
        } catch (JSONException ignored) {
        }
    }

    /** Opens the ad's deep link: 1 when an activity took it, 2 when there is no URL or nothing took it. */
    public static OpenResult resolveAppLink(String url, AdModel model) {
        if (TextUtils.isEmpty(url)) {
            return new OpenResult(2, "empty url");
        }
        // Starts from the downloader's own context; model is not read.
        return start(DownloadContext.getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 1, 2);
    }

    /** Launches the installed app: 3 when it started, 4 when it is not installed or failed to start. */
    public static OpenResult resolvePackage(Context context, String packageName, AdModel model) {
        if (TextUtils.isEmpty(packageName)) {
            return new OpenResult(4, "empty package");
        }
        // getLaunchIntentForPackage returns null when the package has no launcher entry, which is
        // reported the same as not installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return new OpenResult(4, "not installed");
        }
        return start(context, intent, 3, 4);
    }

    private static OpenResult start(Context context, Intent intent, int ok, int fail) {
        try {
            // NEW_TASK is needed when the context is not an activity, such as an application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return new OpenResult(ok, null);
        } catch (Exception e) {
            // Any exception, for example ActivityNotFoundException when nothing handles the
            // intent, becomes the fail code; a null message becomes the text "null".
            return new OpenResult(fail, String.valueOf(e.getMessage()));
        }
    }
}
