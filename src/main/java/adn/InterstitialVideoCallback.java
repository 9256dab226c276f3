package adn;

import android.util.SparseArray;

import java.util.function.Function;

/** A GDT interstitial video shown for the mediation as a custom network: callback gets its video events. */
public class InterstitialVideoCallback {
    public Function<SparseArray<Object>, Object> callback;
}
