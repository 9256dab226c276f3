package gdt;

import android.util.SparseArray;

import java.util.function.Function;

/** A GDT express ad handed to the mediation SDK: its video events go to callback, the mediation-side ad. */
public class GdtExpressAd {
    public Function<SparseArray<Object>, Object> callback;
}
