// Stand-in for a Pangle SDK internal (ad services are not rebuilt): the plugin's context, here the given context itself.
package com.bytedance.sdk.openadsdk.api.plugin;

import android.content.Context;
import android.content.ContextWrapper;

public class z_2 extends ContextWrapper {
    public z_2(Context base) {
        super(base);
    }
}
