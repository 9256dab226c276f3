package action;

/** Opens the app store for an ad; the answer tells whether a store was opened. */
public interface MarketAction {
    Object openMarket();
}
