/*
 * Answers the ad SDK's device-info and permission queries by forwarding each one to the deviceInfo
 * of the shared KsAdContext, so what that config allows or supplies is what the SDK sees. Getters
 * pass values through, except that IMEIs become an array, an empty package or IMEI list becomes
 * null, and the location is rebuilt as an Android Location.
 */
package ads.bridge;

import android.location.Location;

import com.bytedance.msdk.adapter.ks.base.config.IMediationLocation;
import com.kwad.sdk.api.KsCustomController;

import java.util.List;

/** Device-info shim backed by the mediation privacy config. */
public final class KsCustomControllerImpl extends KsCustomController {

    public final KsAdContext adContext;

    public KsCustomControllerImpl(KsAdContext adContext) {
        this.adContext = adContext;
    }

    @Override
    public final boolean canReadInstalledPackages() {
        return adContext.deviceInfo.appList();
    }

    @Override
    public final boolean canReadLocation() {
        return adContext.deviceInfo.isCanUseLocation();
    }

    @Override
    public final boolean canUseMacAddress() {
        return adContext.deviceInfo.isCanUseMacAddress();
    }

    @Override
    public final boolean canUseNetworkState() {
        // The network-state permission is answered with the config's Wi-Fi-state flag.
        return adContext.deviceInfo.isCanUseWifiState();
    }

    @Override
    public final boolean canUseOaid() {
        return adContext.deviceInfo.isCanUseOaid();
    }

    @Override
    public final boolean canUsePhoneState() {
        return adContext.deviceInfo.isCanUsePhoneState();
    }

    @Override
    public final boolean canUseStoragePermission() {
        return adContext.deviceInfo.isCanUseWriteExternal();
    }

    @Override
    public final String getAndroidId() {
        return adContext.deviceInfo.getAndroidId();
    }

    @Override
    public final String getImei() {
        return adContext.deviceInfo.getDevImei();
    }

    @Override
    public final String[] getImeis() {
        List<String> imeis = adContext.deviceInfo.getDevImeis();
        // A null or empty IMEI list yields null rather than an empty array; for example, two IMEIs
        // give a two-element array in list order.
        if (imeis == null || imeis.isEmpty()) return null;
        int size = imeis.size();
        String[] arr = new String[size];
        for (int i = 0; i < size; i++) arr[i] = imeis.get(i);
        return arr;
    }

    @Override
    public final List getInstalledPackages() {
        List<String> pkgs = adContext.deviceInfo.getAppList();
        // An empty list is reported as null, and a non-empty list is returned as the same list
        // object.
        return (pkgs == null || pkgs.isEmpty()) ? null : pkgs;
    }

    @Override
    public final Location getLocation() {
        IMediationLocation loc = adContext.deviceInfo.getLocation();
        if (loc == null) return null;
        // Only latitude and longitude are carried over; accuracy, time and other fields keep the
        // defaults of a new Location.
        Location out = new Location("");
        out.setLatitude(loc.getLatitude());
        out.setLongitude(loc.getLongitude());
        return out;
    }

    @Override
    public final String getMacAddress() {
        return adContext.deviceInfo.getMacAddress();
    }

    @Override
    public final String getOaid() {
        return adContext.deviceInfo.getDevOaid();
    }
}
