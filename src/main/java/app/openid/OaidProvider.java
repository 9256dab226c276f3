package app.openid;

import android.content.Context;

import app.device.OaidResult;

/** A synchronous OAID source of the app-log open-id part; the app-log's OAID init asks it through queryOaid. */
public interface OaidProvider extends app.device.OaidProvider {
    OaidResult getOaid(Context context);

    boolean isSupportedContext(Context context);

    @Override
    default OaidResult queryOaid(Context context) {
        return getOaid(context);
    }
}
