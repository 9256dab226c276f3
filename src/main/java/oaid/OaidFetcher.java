package oaid;

import android.content.Context;

import app.device.OaidResult;
import device.OaidInfo;
import results.ExtendedOaidResult;

/**
 * The Huawei OAID source of the app-log: checkHuaweiHwid picks the HMS package, fetchOaid reads from
 * it; the app-log's OAID init asks it through queryOaid, which gives the HMS version code as extra.
 */
public interface OaidFetcher extends app.device.OaidProvider {
    boolean checkHuaweiHwid(Context context);

    OaidInfo fetchOaid(Context context);

    @Override
    default OaidResult queryOaid(Context context) {
        hms.OaidResult info = (hms.OaidResult) fetchOaid(context);
        ExtendedOaidResult result = new ExtendedOaidResult(0);
        result.oaid = info.oaid;
        result.tracking = info.trackLimit;
        result.setExtra(info.versionCode);
        return result;
    }
}
