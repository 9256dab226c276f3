package listener;

/** Told when a store could not be opened for an ad. */
public interface MarketListener {
    void onOpenFailed();
}
