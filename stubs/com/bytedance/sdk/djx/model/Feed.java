// Stand-in for the drama content SDK (SDK internal, used by the video service): one feed item.
package com.bytedance.sdk.djx.model;

public class Feed {
    public long id;
    public VideoM video;
}
