package app.task;

import app.identity.IdentityProvider;

import k8.e;
import k8.h_2;
import k8.p0_2;

/** Delivers a call's answer on the callback executor: kind 7 the response (callback.j), kind 8 the failure (callback.g). The call is the provider's holder. */
public class TaggedRunnable implements Runnable {
    public final int kind;
    public final IdentityProvider provider;
    public final h_2 callback;
    public final Object value;

    public TaggedRunnable(int kind, IdentityProvider provider, h_2 callback, Object value) {
        this.kind = kind;
        this.provider = provider;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        e call = (e) provider.holder;
        if (kind == 7) {
            callback.j(call, (p0_2) value);
        } else {
            callback.g(call, (Throwable) value);
        }
    }
}
