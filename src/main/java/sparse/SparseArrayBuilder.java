package sparse;

import android.util.SparseArray;

/** Builds an ArrayResult from a copy of the given SparseArray's entries. */
public final class SparseArrayBuilder {
    private final SparseArray<?> source;

    public SparseArrayBuilder(SparseArray<?> source) {
        this.source = source;
    }

    public ArrayResult build() {
        SparseArray<Object> copy = new SparseArray<>(source.size());
        for (int i = 0; i < source.size(); i++) {
            copy.put(source.keyAt(i), source.valueAt(i));
        }
        return new ArrayResult(copy);
    }
}
