// Stand-in for the mediation SDK's call bridge (ad services are not rebuilt): an object the mediation calls by code with a value bag.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int code, ValueSet values, Class<T> type);

    ValueSet values();
}
