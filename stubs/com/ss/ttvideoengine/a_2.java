// Stand-in for the video engine's small helpers (R8-outlined): SparseArray filling and a type check.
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

    /** Throws ClassCastException when value is not null. */
    public static void o(Object value) {
        if (value != null) throw new ClassCastException();
    }
}
