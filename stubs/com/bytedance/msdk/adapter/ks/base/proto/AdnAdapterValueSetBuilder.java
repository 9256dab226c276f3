// Stand-in for the mediation SDK's Kuaishou adapter API (ad services are not rebuilt): copies a value bag into the SparseArray form the adapter functions take.
package com.bytedance.msdk.adapter.ks.base.proto;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

public class AdnAdapterValueSetBuilder {
    public static SparseArray<Object> converToSparseArray(ValueSet values) {
        SparseArray<Object> array = new SparseArray<>();
        if (values == null) return array;
        for (Integer key : values.keys()) {
            array.put(key, values.objectValue(key, Object.class));
        }
        return array;
    }
}
