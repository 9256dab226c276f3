package upload;

import org.json.JSONObject;

/** Uploads the logs that go with a crash report. */
public interface UploadCallback {
    void uploadLogs(JSONObject report);
}
