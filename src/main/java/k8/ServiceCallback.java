package k8;

/** The callback of a k8 call: onServiceResponse gets the response, onServiceFailure the failure. */
public interface ServiceCallback {
    void onServiceResponse(ServiceCall call, ServiceResponse response);

    void onServiceFailure(ServiceCall call, Throwable error);
}
