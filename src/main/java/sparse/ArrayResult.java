package sparse;

import android.util.SparseArray;

/** A fixed set of values by int key, made by SparseArrayBuilder. */
public final class ArrayResult {
    public final SparseArray<Object> values;

    public ArrayResult(SparseArray<Object> values) {
        this.values = values;
    }
}
