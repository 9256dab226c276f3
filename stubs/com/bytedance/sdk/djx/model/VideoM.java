// Stand-in for the drama content SDK (SDK internal, used by the video service): one video.
package com.bytedance.sdk.djx.model;

public class VideoM {
    public String vid;
}
