package common;

/** The app as the crash uploader and the app-log know it: its app id. */
public class AppInfo {
    public String appId;

    public AppInfo(String appId) {
        this.appId = appId;
    }
}
