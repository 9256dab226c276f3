// Stand-in for the drama content SDK (local replacement): makes the player and the feed.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

public interface IDJXWidgetFactory {
    IDJXWidget createDraw(DJXWidgetDrawParams params);

    IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params);
}
