// Stand-in for the Honor ads-identifier SDK (called members only): asks Honor's id service on the device (package com.hihonor.id) for the OAID through its provider call "getOaid" on content://com.hihonor.id.oaid (bundle: "id", "limit").
package com.hihonor.ads.identifier;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;

public class AdvertisingIdClient {
    public static boolean isAdvertisingIdAvailable(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.hihonor.id", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (!isAdvertisingIdAvailable(context)) {
            throw new IOException("Honor id service is not installed");
        }
        Bundle answer;
        try {
            answer = context.getContentResolver().call(Uri.parse("content://com.hihonor.id.oaid"), "getOaid", null, null);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
        if (answer == null) {
            throw new IOException("Honor id service gave no OAID");
        }
        Info info = new Info();
        info.id = answer.getString("id");
        info.isLimit = answer.getBoolean("limit");
        return info;
    }

    public static final class Info {
        public String id;
        public boolean isLimit;
    }
}
