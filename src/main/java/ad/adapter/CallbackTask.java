package ad.adapter;

import callback.IdResultCallback;
import error.MarketError;

/** Delivers an id lookup's error to its callback (posted on the caller's handler). */
public final class CallbackTask implements Runnable {
    public final IdResultCallback callback;
    public final MarketError error;
    public final int kind;

    /** kind names the lookup that failed (3: the Honor OAID); the flag is not used. */
    public CallbackTask(IdResultCallback callback, MarketError error, int kind, boolean unused) {
        this.callback = callback;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onError(error);
    }
}
