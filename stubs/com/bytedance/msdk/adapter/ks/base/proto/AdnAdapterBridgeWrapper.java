// Stand-in for the mediation SDK's Kuaishou adapter API (ad services are not rebuilt): turns an object the mediation handed over into the function it is (null if it is none).
package com.bytedance.msdk.adapter.ks.base.proto;

import android.util.SparseArray;

import java.util.function.Function;

public class AdnAdapterBridgeWrapper {
    @SuppressWarnings("unchecked")
    public static Function<SparseArray<Object>, Object> covertToFunction(Object bridge) {
        return bridge instanceof Function ? (Function<SparseArray<Object>, Object>) bridge : null;
    }
}
