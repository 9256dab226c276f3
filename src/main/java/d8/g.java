package d8;

import android.util.Log;

import org.json.JSONObject;

/** Ad-download event reporting. */
public final class g {
    /** Reports event with its params for the ad model (written to the log: no event sink here). */
    public static void H(String event, JSONObject params, Object model) {
        Log.i("AdDownloadEvent", event + " " + params + " model=" + model);
    }
}
