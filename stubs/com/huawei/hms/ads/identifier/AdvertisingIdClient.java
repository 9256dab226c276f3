// Stand-in for the HMS ads-identifier SDK (called members only): asks HMS Core on the device (package com.huawei.hwid) for the OAID through its provider call "getOaid" on content://com.huawei.hwid.oaid (bundle: "id", "limit").
package com.huawei.hms.ads.identifier;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;

public class AdvertisingIdClient {
    public static boolean isAdvertisingIdAvailable(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.huawei.hwid", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (!isAdvertisingIdAvailable(context)) {
            throw new IOException("HMS Core is not installed");
        }
        Bundle answer;
        try {
            answer = context.getContentResolver().call(Uri.parse("content://com.huawei.hwid.oaid"), "getOaid", null, null);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
        if (answer == null) {
            throw new IOException("HMS Core gave no OAID");
        }
        return new Info(answer.getString("id"), answer.getBoolean("limit"));
    }

    public static final class Info {
        private final String id;
        private final boolean limit;

        public Info(String id, boolean limit) {
            this.id = id;
            this.limit = limit;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limit;
        }
    }
}
