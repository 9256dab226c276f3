package callback;

import error.MarketError;

/** The answer of an id lookup: the id, or the error. */
public interface IdResultCallback {
    void onId(String id);

    void onError(MarketError error);
}
