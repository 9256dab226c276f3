package ads.bridge;

/** Posted to the main looper by the feed load listener: kind 1 loads (renders) the feed adapter. */
public final class FeedAdLoadRunnable implements Runnable {
    public final FeedAdAdapter adapter;
    public final int kind;

    public FeedAdLoadRunnable(FeedAdAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) adapter.load();
    }
}
