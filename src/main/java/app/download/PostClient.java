package app.download;

import app.api.ResponseCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The download code's HTTP poster: sends body to url in the background and answers the callback
 * with the response text (any status), or with the failure through retryUpload.
 */
public final class PostClient {
    private final OkHttpClient client = new OkHttpClient();

    /** tag names the call in the request's tag (0 for the deep-link request). */
    public void post(String url, byte[] body, String contentType, int tag, final ResponseCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(body, MediaType.parse(contentType)))
                .tag(Integer.class, tag)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.retryUpload(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try (ResponseBody responseBody = response.body()) {
                    text = responseBody == null ? "" : responseBody.string();
                }
                callback.onResponse(text);
            }
        });
    }
}
