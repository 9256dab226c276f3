package http;

/**
 * The callback of an ApiCall (a copy of retrofit2.Callback). Implementations override one pair:
 * onCallResponse/onCallFailure or onResponse/onFailure; each pair's default hands on to the other.
 */
public interface ApiCallback {
    default void onCallResponse(ApiCall call, ApiResponse response) {
        onResponse(call, response);
    }

    default void onCallFailure(ApiCall call, Throwable t) {
        onFailure(call, t);
    }

    default void onResponse(ApiCall call, ApiResponse response) {
        onCallResponse(call, response);
    }

    default void onFailure(ApiCall call, Throwable t) {
        onCallFailure(call, t);
    }
}
