// Stand-in for the mediation SDK's value bag (ad services are not rebuilt): the values of a call, by int key.
package com.bykv.vk.openvk.api.proto;

import java.util.Set;

public interface ValueSet {
    Set<Integer> keys();

    <T> T objectValue(int key, Class<T> type);
}
