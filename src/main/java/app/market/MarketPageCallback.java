package app.market;

/** Gets the fetched market page text, or the error of the fetch. */
public interface MarketPageCallback {
    void onInputValueParsed(String value);

    void onMarketError(Throwable error);
}
