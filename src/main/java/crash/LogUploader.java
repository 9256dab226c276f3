package crash;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads crash logs: one multipart POST to url with the app id, the report JSON and each existing
 * file (folders are skipped). Without a url nothing is sent and the upload fails.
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
            if (file != null && file.isFile()) {
                body.addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")));
            }
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(target).post(body.build()).build()).execute()) {
            return new Result(response.code());
        } catch (IOException | IllegalArgumentException e) {
            return new Result(-1);
        }
    }
}
