package crash;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads crash logs and ALog files: one multipart POST with the app id, then the report JSON (or
 * the device and process) and each file; a folder sends the files in it. Without a url nothing is
 * sent and the upload fails.
 */
public final class LogUploader {
    /** The log upload address (none by default). */
    public static volatile String url;

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private LogUploader() {
    }

    /** The answer of one upload. */
    public static final class Result {
        public final int code;

        public Result(int code) {
            this.code = code;
        }

        public boolean isSuccess() {
            return code >= 200 && code < 300;
        }
    }

    public static Result upload(String appId, String report, File[] files) {
        String target = url;
        if (target == null) {
            return new Result(-1);
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("aid", String.valueOf(appId))
                .addFormDataPart("json", report);
        for (File file : files) {
            addFile(body, file);
        }
        try {
            return new Result(post(target, body));
        } catch (IOException | IllegalArgumentException e) {
            return new Result(-1);
        }
    }

    /** ALog files with the app, device and process; true on HTTP 2xx. */
    public static boolean upload(String url, String appId, String deviceId, String processName, List files) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("aid", appId)
                .addFormDataPart("device_id", deviceId)
                .addFormDataPart("process_name", processName);
        for (Object file : files) {
            addFile(body, (File) file);
        }
        return new Result(post(url, body)).isSuccess();
    }

    private static void addFile(MultipartBody.Builder body, File file) {
        File[] children = file == null ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                addFile(body, child);
            }
        } else if (file != null && file.isFile()) {
            body.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
        }
    }

    private static int post(String target, MultipartBody.Builder body) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(target).post(body.build()).build()).execute()) {
            return response.code();
        }
    }
}
