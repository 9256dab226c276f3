package nativead;

import android.util.SparseArray;

import java.util.function.Function;

/** The GDT interstitial handed to the mediation SDK; callback is its mediation-side ad. */
public class AdHolder {
    public Function<SparseArray<Object>, Object> callback;
}
