// Stand-in for the drama content SDK (local replacement): one cover image of a drama.
package com.bytedance.sdk.djx.model;

public class DJXCoverImage {
    public String url;
    public String backupUrl;
}
