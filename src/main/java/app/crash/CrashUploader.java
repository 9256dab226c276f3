package app.crash;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Uploads a crash report: the JSON, the crash file, its info file and a log file, as one multipart POST. */
public final class CrashUploader {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private CrashUploader() {
    }

    /** Whether the server took the report (HTTP 2xx). */
    public static final class Result {
        public final int code;

        Result(int code) {
            this.code = code;
        }

        public boolean isSuccess() {
            return code >= 200 && code < 300;
        }
    }

    /** Files that are null or missing are left out. */
    public static Result upload(String url, String json, File crashFile, File infoFile, File logFile) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", json);
        addFile(body, "file", crashFile);
        addFile(body, "info", infoFile);
        addFile(body, "log", logFile);
        Request request = new Request.Builder().url(url).post(body.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return new Result(response.code());
        }
    }

    private static void addFile(MultipartBody.Builder body, String name, File file) {
        if (file != null && file.isFile()) {
            body.addFormDataPart(name, file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
        }
    }
}
