package device;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/** Result intents of the OAuth page. */
public final class OAuthResultIntents {
    private OAuthResultIntents() {
    }

    /** A failure result: extra "extra_oauth_result_json" = {"code": code, "msg": message}. */
    public static Intent create(int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", message);
        } catch (JSONException ignored) {
        }
        return new Intent().putExtra("extra_oauth_result_json", json.toString());
    }
}
