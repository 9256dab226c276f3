package reporting;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Uploads ALog files as one multipart POST with the app, device and process; true on HTTP 2xx. */
public final class LogUploader {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private LogUploader() {
    }

    public static boolean upload(String url, String appId, String deviceId, String processName, List files) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("aid", appId)
                .addFormDataPart("device_id", deviceId)
                .addFormDataPart("process_name", processName);
        for (Object item : files) {
            File file = (File) item;
            if (file.isFile()) {
                body.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.isSuccessful();
        }
    }
}
