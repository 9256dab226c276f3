// Stand-in for a Pangle SDK internal (ad services are not rebuilt): opens named preferences.
package com.bytedance.sdk.openadsdk.api.plugin;

import android.content.Context;
import android.content.SharedPreferences;

public final class g_2 {
    public static SharedPreferences g(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
