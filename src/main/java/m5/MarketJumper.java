package m5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/** Market jumps for ad downloads. */
public final class MarketJumper {
    /**
     * Opens the market at deeplink. Answers false when there is no context or deeplink, or when no
     * market app takes it.
     */
    public static boolean openMarket(Context context, Object model, String deeplink, JSONObject params, int mode) {
        if (context == null || TextUtils.isEmpty(deeplink)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
