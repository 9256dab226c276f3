package feed;

import com.google.gson.Gson;

/** Holds the Gson that a tree adapter's contexts (de)serialize with. */
public final class FeedAdAdapter {
    public final Gson gson;

    public FeedAdAdapter(Gson gson) {
        this.gson = gson;
    }
}
