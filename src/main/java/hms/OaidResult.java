package hms;

import device.OaidInfo;

/**
 * The Huawei OAID answer: oaid and trackLimit as in OaidInfo, and the HMS package's version code
 * (a plain long here, which hides OaidInfo's boxed versionCode).
 */
public class OaidResult extends OaidInfo {
    public long versionCode;

    public OaidResult() {
        super(null, null, null, null, null, null, null, 0);
    }
}
