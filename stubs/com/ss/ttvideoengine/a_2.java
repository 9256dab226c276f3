// Stand-in for the video engine's small helpers (R8-outlined): SparseArray filling.
package com.ss.ttvideoengine;

import android.util.SparseArray;

public final class a_2 {
    private a_2() {
    }

    /** Puts value under valueKey, then clazz under classKey. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void k(int value, SparseArray array, int valueKey, int classKey, Class clazz) {
        array.put(valueKey, value);
        array.put(classKey, clazz);
    }
}
