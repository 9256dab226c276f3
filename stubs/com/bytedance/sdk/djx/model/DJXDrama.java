// Stand-in for the drama content SDK (local replacement): one drama of the catalog.
package com.bytedance.sdk.djx.model;

import java.util.List;

public class DJXDrama {
    public long id;
    public String title;
    public String coverImage;
    public List<DJXCoverImage> coverImages2;
    public int status;
    public int total;
    public int unlockIndex;
    public int index;
    public String type;
    public int typeId;
    public String desc;
    public String scriptName;
    public String scriptAuthor;
    public long createTime;
    public long actionTime;
    public int freeSet;
    public int lockSet;
    public String icpNumber;
    public boolean isFavor;
    public int favoriteCount;
    public long groupId;
    public int levelLabel;
    public boolean isPotential;

    @Override
    public String toString() {
        return "DJXDrama{" + id + ", " + title + ", " + index + "/" + total + "}";
    }
}
