package device;

import app.network.NetworkAdHelper;

/** The app-log HTTP client's state: its app-log instance and the helper that encrypts bodies for it. */
public class HttpRequestHolder {
    public final AppLogImpl appLog;
    public final NetworkAdHelper encryptHelper;

    public HttpRequestHolder(AppLogImpl appLog) {
        this.appLog = appLog;
        this.encryptHelper = new NetworkAdHelper(appLog, 5);
    }
}
