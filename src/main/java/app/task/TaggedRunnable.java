package app.task;

import app.identity.IdentityProvider;

import k8.ServiceCall;
import k8.ServiceCallback;
import k8.ServiceResponse;

/** Delivers a call's answer on the callback executor: kind 7 the response (callback.j), kind 8 the failure (callback.g). The call is the provider's holder. */
public class TaggedRunnable implements Runnable {
    public final int kind;
    public final IdentityProvider provider;
    public final ServiceCallback callback;
    public final Object value;

    public TaggedRunnable(int kind, IdentityProvider provider, ServiceCallback callback, Object value) {
        this.kind = kind;
        this.provider = provider;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        ServiceCall call = (ServiceCall) provider.holder;
        if (kind == 7) {
            callback.onServiceResponse(call, (ServiceResponse) value);
        } else {
            callback.onServiceFailure(call, (Throwable) value);
        }
    }
}
