// Stand-in for a Pangle SDK internal (ad services are not rebuilt): opens named preferences.
package com.bytedance.sdk.openadsdk.ats;

import android.content.Context;
import android.content.SharedPreferences;

public final class a_2 {
    public static SharedPreferences z(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
