/*
 * Parses the answer text of the market request into a code and a params string; text that is not
 * JSON throws JSONException to the caller.
 */
package app.market;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer of the market deep-link request: {"code": int, "data": {"params": "..."}}. */
public final class MarketResponse {
    public final int code;
    public final String params;

    private MarketResponse(int code, String params) {
        this.code = code;
        this.params = params;
    }

    public static MarketResponse parse(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        JSONObject data = json.optJSONObject("data");
        // A missing code becomes -1, and a missing data object or params key leaves params null.
        return new MarketResponse(json.optInt("code", -1), data == null ? null : data.optString("params", null));
    }
}
