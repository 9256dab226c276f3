package app.openid;

import android.content.Context;

import app.device.OaidResult;

/** A synchronous OAID source of the app-log open-id part. */
public interface OaidProvider {
    OaidResult getOaid(Context context);

    boolean isSupportedContext(Context context);
}
