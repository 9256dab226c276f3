package app.download;

import android.app.Dialog;

import app.ad.model.AdModel;
import app.download.model.DownloadEventModel;
import app.info.MarketRequest;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A download-side task chosen by kind. Kind 6 is a shown dialog: target is the Dialog and start()
 * shows it. Deep-link requests keep their retry counter (an AtomicInteger) in target.
 * Kind 8 is a dialog shown by MultiTypeHolder's builder (target the Dialog, or null when none was
 * built); kind 5 is a stream subscription's cancel handle (target its EmitterWrapper).
 * info.model and eventModel are the ad the task downloads.
 */
public class DownloadTask {
    /** The download info of a task, with its ad model. */
    public static class Info {
        public AdModel model;
    }

    public final int kind;
    public Object target;
    public final Info info = new Info();
    public DownloadEventModel eventModel;

    public DownloadTask(int kind) {
        this.kind = kind;
    }

    public DownloadTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /** Dismisses the shown dialog; does nothing when no dialog was shown. */
    public void dismiss() {
        if (target != null) {
            ((Dialog) target).dismiss();
        }
    }

    public void start() {
        if (kind == 6) {
            ((Dialog) target).show();
        }
    }

    /** Reports the status of a market deep-link request (402 out of retries, 403-405 bad answers) to the app log. */
    public static void reportStatus(int status, MarketRequest request) {
        JSONObject params = new JSONObject();
        try {
            params.put("status", status).put("package_name", request.getPackageName());
        } catch (JSONException ignored) {
        }
        AppLog.onEventV3("get_miui_market_compliance_error", params);
    }
}
