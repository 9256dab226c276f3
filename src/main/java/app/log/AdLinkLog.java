/*
 * Writes debug lines to the Android log and turns app-link and market open outcomes into
 * downloader events. Each report method adds its source, and on failure the result's message, to
 * the caller's params before sending them.
 */
package app.log;

import android.util.Log;

import app.ad.model.AdModel;
import app.download.model.DownloadEventModel;
import app.event.DownloadEventSender;
import app.events.EventUtils;
import download.OpenResult;

import org.json.JSONObject;

/** The GDT adapter's debug log, and the downloader's app-link events: opening links and reporting how it went. */
public final class AdLinkLog {
    private AdLinkLog() {
    }

    public static void log(String message) {
        Log.d("GdtAdapter", message);
    }

    /** Tries the ad's deep link; true when an activity took it. */
    public static boolean tryOpenLink(String link, AdModel model) {
        // Only a resolved OpenResult of type 1 counts as opened; any other type gives false.
        return EventUtils.resolveAppLink(link, model).getType() == 1;
    }

    public static void handleMarketResult(OpenResult result, DownloadEventModel model, boolean fromPage) {
        JSONObject params = new JSONObject();
        // fromPage is sent as the text "true" or "false", and the result's own type picks which
        // task event is sent.
        EventUtils.putString(params, "from_page", String.valueOf(fromPage));
        EventUtils.putString(params, "message", result.message);
        DownloadEventSender.sendTaskEvent(model, result.getType(), params);
    }

    public static void reportUrlFail(String source, OpenResult result, JSONObject params, AdModel model) {
        // The caller's params object is what gets sent, so it carries applink_source and, on
        // failure, error_message along with whatever the caller put in.
        EventUtils.putString(params, "applink_source", source);
        EventUtils.putString(params, "error_message", result.message);
        DownloadEventSender.sendEvent(null, "deeplink_url_open_fail", params, model);
    }

    public static void reportUrlSuccess(String source, JSONObject params, AdModel model) {
        EventUtils.putString(params, "applink_source", source);
        DownloadEventSender.sendEvent(null, "deeplink_url_open", params, model);
    }

    /**
     * Same fields as reportUrlFail; only the event name differs, so package opens and URL opens
     * are counted apart.
     */
    public static void reportPackageFail(String source, OpenResult result, JSONObject params, AdModel model) {
        EventUtils.putString(params, "applink_source", source);
        EventUtils.putString(params, "error_message", result.message);
        DownloadEventSender.sendEvent(null, "deeplink_app_open_fail", params, model);
    }

    public static void reportPackageSuccess(String source, JSONObject params, AdModel model) {
        EventUtils.putString(params, "applink_source", source);
        DownloadEventSender.sendEvent(null, "deeplink_app_open", params, model);
    }
}
