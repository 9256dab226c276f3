// Stand-in for the mediation SDK's Kuaishou adapter API (ad services are not rebuilt): the app's init settings and privacy answers for the ad network.
package com.bytedance.msdk.adapter.ks.base.config;

import java.util.List;

public class MediationInitConfig {
    public String appId;
    public String appName;
    public boolean limitPersonalAds;
    public boolean programmaticRecommend = true;
    public boolean canReadAppList = true;
    public boolean canUseLocation = true;
    public boolean canUseMacAddress = true;
    public boolean canUseWifiState = true;
    public boolean canUseOaid = true;
    public boolean canUsePhoneState = true;
    public boolean canUseWriteExternal = true;
    public String androidId;
    public String devImei;
    public List<String> devImeis;
    public String macAddress;
    public String devOaid;
    public List<String> appList;
    public IMediationLocation location;

    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public boolean isLimitPersonalAds() { return limitPersonalAds; }
    public boolean isProgrammaticRecommend() { return programmaticRecommend; }
    public boolean appList() { return canReadAppList; }
    public boolean isCanUseLocation() { return canUseLocation; }
    public boolean isCanUseMacAddress() { return canUseMacAddress; }
    public boolean isCanUseWifiState() { return canUseWifiState; }
    public boolean isCanUseOaid() { return canUseOaid; }
    public boolean isCanUsePhoneState() { return canUsePhoneState; }
    public boolean isCanUseWriteExternal() { return canUseWriteExternal; }
    public String getAndroidId() { return androidId; }
    public String getDevImei() { return devImei; }
    public List<String> getDevImeis() { return devImeis; }
    public String getMacAddress() { return macAddress; }
    public String getDevOaid() { return devOaid; }
    public List<String> getAppList() { return appList; }
    public IMediationLocation getLocation() { return location; }
}
