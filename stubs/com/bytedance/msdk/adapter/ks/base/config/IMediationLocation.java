// Stand-in for the mediation SDK's Kuaishou adapter API (ad services are not rebuilt): a location the app gives for ad requests.
package com.bytedance.msdk.adapter.ks.base.config;

public interface IMediationLocation {
    double getLatitude();

    double getLongitude();
}
