package oaid;

import android.content.Context;

import device.OaidInfo;

/** The Huawei OAID source of the app-log: checkHuaweiHwid picks the HMS package, fetchOaid reads from it. */
public interface OaidFetcher {
    boolean checkHuaweiHwid(Context context);

    OaidInfo fetchOaid(Context context);
}
