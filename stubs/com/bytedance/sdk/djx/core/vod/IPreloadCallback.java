// Stand-in for the drama content SDK (SDK internal): told when a preload is done.
package com.bytedance.sdk.djx.core.vod;

public interface IPreloadCallback<T> {
    void onPreloaded(T item, long size);
}
