package oaid;

import callback.IdResultCallback;

/** Delivers an OAID found by a lookup to its callback (posted on the caller's handler); kind 0 is a plain id. */
public final class OaidResult implements Runnable {
    public final IdResultCallback callback;
    public final String id;
    public final int kind;

    public OaidResult(IdResultCallback callback, String id, int kind) {
        this.callback = callback;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onId(id);
    }
}
