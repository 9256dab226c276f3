package http;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Invocation;
import retrofit2.Response;

/**
 * One HTTP call of a Retrofit service method (a copy of retrofit2.Call), run by the real Retrofit
 * call it wraps. Its request carries a CallInvocation tag naming the service method.
 */
public final class ApiCall {
    private final Call<Object> call;

    @SuppressWarnings("unchecked")
    public ApiCall(Call<?> call) {
        this.call = (Call<Object>) call;
    }

    public Request request() {
        Request request = call.request();
        Invocation invocation = request.tag(Invocation.class);
        if (invocation == null) {
            return request;
        }
        return request.newBuilder().tag(CallInvocation.class, new CallInvocation(invocation.method())).build();
    }

    public void cancel() {
        call.cancel();
    }

    /** Sends the request on OkHttp's threads; the callback gets the response or the failure. */
    public void enqueue(final ApiCallback callback) {
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> c, Response<Object> response) {
                callback.onCallResponse(ApiCall.this, new ApiResponse(response.raw(), response.body()));
            }

            @Override
            public void onFailure(Call<Object> c, Throwable t) {
                callback.onCallFailure(ApiCall.this, t);
            }
        });
    }
}
