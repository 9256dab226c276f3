package device;

import java.io.File;
import java.util.List;

/** What an ALog upload sends: the app, device and process it is from, and the log files. */
public final class UploadParams {
    public final String appId;
    public final String deviceId;
    public final String processName;
    public final List<File> files;

    public UploadParams(String appId, String deviceId, String processName, List<File> files) {
        this.appId = appId;
        this.deviceId = deviceId;
        this.processName = processName;
        this.files = files;
    }
}
