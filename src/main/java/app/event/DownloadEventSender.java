package app.event;

import android.util.Log;

import app.ad.model.AdModel;
import app.ad.model.DeepLinkModel;
import app.download.model.DownloadEventModel;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the downloader's events to the app log: the name, the given fields and the ad they are about. */
public final class DownloadEventSender {
    private static final String TAG = "DownloadEvent";

    private DownloadEventSender() {
    }

    public static void sendModelEvent(String name, JSONObject params, AdModel model) {
        sendEvent(null, name, params, model);
    }

    /** tag may be null (the default tag); model is an AdModel, a DeepLinkModel or null. */
    public static void sendEvent(String tag, String name, JSONObject params, Object model) {
        JSONObject event = new JSONObject();
        try {
            event.put("tag", tag == null ? "embeded_ad" : tag);
            event.put("label", name);
            if (params != null) {
                event.put("extra", params);
            }
            if (model instanceof AdModel) {
                AdModel ad = (AdModel) model;
                event.putOpt("package_name", ad.packageName);
                event.putOpt("open_url", ad.openUrl);
                event.put("link_type", ad.linkType);
            } else if (model instanceof DeepLinkModel) {
                DeepLinkModel link = (DeepLinkModel) model;
                event.put("ad_id", link.getId());
                event.putOpt("log_extra", link.getLogExtra());
                event.putOpt("ad_extra", link.getExtra());
            }
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
        AppLog.onEventV3(name, event);
    }

    /** A download task event ("download_task_event") of the given type with an optional extra value. */
    public static void sendTaskEvent(DownloadEventModel model, int type, Object extra) {
        JSONObject event = new JSONObject();
        try {
            event.put("type", type);
            if (model != null) {
                event.put("ad_id", model.id);
            }
            event.putOpt("extra", extra);
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
        AppLog.onEventV3("download_task_event", event);
    }
}
