package ad.adapter;

import android.content.Context;

import ads.bridge.ThreadUtils;

/** Records which task finished an init (the same record as ThreadUtils.recordTestValue). */
public final class InitRecorder {
    private InitRecorder() {
    }

    public static void record(Context context, String value) {
        ThreadUtils.recordTestValue(context, value);
    }
}
