package app.oaid;

import app.common.MiuiMarketHandler;

/** Delivers a read advertising id (posted to the main thread); the handler forwards it. */
public final class OaidForwardTask implements Runnable {
    public final MiuiMarketHandler handler;
    public final String id;
    public final int source;

    public OaidForwardTask(MiuiMarketHandler handler, String id, int source) {
        this.handler = handler;
        this.id = id;
        this.source = source;
    }

    @Override
    public void run() {
        MiuiMarketHandler.forwardId(id);
    }
}
