package market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.PackageInfoHelper;
import download.ModelHolder;
import download.OpenResult;
import model.MarketAdModel;

/**
 * Opening an app store for a download ad. A start that no activity takes fails with error code 12;
 * a missing context or id fails with 11.
 */
public final class MarketUtils {
    private MarketUtils() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        return PackageInfoHelper.getPackageInfo(context, packageName, 0) != null;
    }

    /** The Samsung store's page of id. */
    public static OpenResult openSamsungStore(Context context, String id) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/" + id))
                .setPackage("com.sec.android.app.samsungapps");
        return start(context, intent, "samsung_market");
    }

    /** Starts the store intent. */
    public static OpenResult launch(Context context, Intent intent) {
        return start(context, intent, "market");
    }

    public static <T> T firstNonNull(T[] values) {
        for (T value : values) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** Whether the ad carries an app link to try before the store. */
    public static boolean isAppLinkModel(MarketAdModel model) {
        return model != null && !TextUtils.isEmpty(model.openUrl);
    }

    public static void putSafe(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /** The store page of the ad: its market URL when it is a market: link, else market://details?id=id. */
    public static OpenResult openMarket(Context context, ModelHolder holder, String id) {
        String url = holder.model == null ? null : holder.model.marketUrl;
        if (url == null || !url.startsWith("market")) {
            if (TextUtils.isEmpty(id)) {
                return new OpenResult(6, 11, null);
            }
            url = "market://details?id=" + id;
        }
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "open_market");
    }

    private static OpenResult start(Context context, Intent intent, String label) {
        if (context == null) {
            return new OpenResult(6, 11, null);
        }
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return new OpenResult(5, 0, label);
        } catch (RuntimeException e) {
            return new OpenResult(6, 12, null);
        }
    }
}
