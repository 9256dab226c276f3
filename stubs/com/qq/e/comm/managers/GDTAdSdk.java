// Stand-in for the GDT/Tencent ad SDK (ad services are not rebuilt): SDK entry; init keeps the application context and the app id.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    static volatile Context context;
    public static volatile String appId;

    public static void init(Context ctx, String id) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        appId = id;
    }
}
