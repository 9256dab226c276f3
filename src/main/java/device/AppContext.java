package device;

import org.json.JSONObject;

import common.AppInfo;

/** One app-log app as its device-info JSON sees it: the app, its register params and its ids. */
public class AppContext {
    public final AppInfo appInfo;
    /** The device-register answer: device_id, bd_did, install_id. */
    public JSONObject params = new JSONObject();
    public String ssid;
    public String uuid;
    public String uuidType;

    public AppContext(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public String getSsid() {
        return ssid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUuidType() {
        return uuidType;
    }
}
