// Stand-in for the mediation SDK's Kuaishou adapter API (ad services are not rebuilt): an adapter object the mediation calls through a function: the values carry the call code under -99999987 and the wanted result type under -99999985.
package com.bytedance.msdk.adapter.ks.base.proto;

import android.util.SparseArray;

import java.util.function.Function;

public abstract class AdnAdapterBaseFunction implements Function<SparseArray<Object>, Object> {
    public static final int KEY_CODE = -99999987;
    public static final int KEY_TYPE = -99999985;

    public abstract <T> T applyFunction(int code, SparseArray<Object> values, Class<T> type);

    public abstract SparseArray<Object> get();

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(SparseArray<Object> values) {
        Object code = values.get(KEY_CODE);
        Object type = values.get(KEY_TYPE);
        return applyFunction(code instanceof Integer ? (Integer) code : 0, values,
                type instanceof Class ? (Class<Object>) type : Object.class);
    }
}
