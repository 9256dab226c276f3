package feed;

import com.google.gson.Gson;

/** Holds the Gson that a tree adapter's contexts (de)serialize with. */
public final class GsonHolder {
    public final Gson gson;

    public GsonHolder(Gson gson) {
        this.gson = gson;
    }
}
