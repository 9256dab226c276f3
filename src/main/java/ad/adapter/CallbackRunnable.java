/*
 * Holds one advertising-id failure together with its handler so it can run later; run hands only
 * the error to handler.handleError.
 */
package ad.adapter;

import app.adid.AdIdException;
import app.common.MiuiMarketHandler;

/** Delivers an advertising-id failure to its handler (posted to the main thread). */
public final class CallbackRunnable implements Runnable {
    public final MiuiMarketHandler handler;
    public final AdIdException error;
    public final int code;
    public final boolean flag;

    public CallbackRunnable(MiuiMarketHandler handler, AdIdException error, int code, boolean flag) {
        this.handler = handler;
        this.error = error;
        this.code = code;
        this.flag = flag;
    }

    @Override
    public void run() {
        handler.handleError(error);
    }
}
