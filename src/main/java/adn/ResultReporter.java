package adn;

import android.util.Log;

import java.util.Map;

/** Debug log of the custom-network adapter's results. */
public final class ResultReporter {
    private ResultReporter() {
    }

    public static void log(String message, Map<String, ?> values) {
        Log.d("adn", message + values);
    }
}
