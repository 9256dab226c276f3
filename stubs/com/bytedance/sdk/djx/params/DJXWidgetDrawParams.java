// Stand-in for the drama content SDK (local replacement): settings of the vertical drama feed.
package com.bytedance.sdk.djx.params;

import android.view.View;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

public class DJXWidgetDrawParams extends DJXWidgetParam {
    public int drawContentType;
    public int drawChannelType;
    public boolean hideChannelName;
    public boolean hideDramaInfo;
    public boolean hideDramaEnter;
    public DJXDramaDetailConfig detailConfig;
    public int dramaFree;
    public boolean enableRefresh;
    public boolean hideClose;
    public View.OnClickListener closeListener;
    public long topDramaId;
    public IDJXDrawListener listener;

    public static DJXWidgetDrawParams obtain() {
        return new DJXWidgetDrawParams();
    }

    public DJXWidgetDrawParams drawContentType(int type) {
        drawContentType = type;
        return this;
    }

    public DJXWidgetDrawParams drawChannelType(int type) {
        drawChannelType = type;
        return this;
    }

    public DJXWidgetDrawParams hideChannelName(boolean hide) {
        hideChannelName = hide;
        return this;
    }

    public DJXWidgetDrawParams hideDramaInfo(boolean hide) {
        hideDramaInfo = hide;
        return this;
    }

    public DJXWidgetDrawParams hideDramaEnter(boolean hide) {
        hideDramaEnter = hide;
        return this;
    }

    public DJXWidgetDrawParams detailConfig(DJXDramaDetailConfig config) {
        detailConfig = config;
        return this;
    }

    public DJXWidgetDrawParams dramaFree(int free) {
        dramaFree = free;
        return this;
    }

    public DJXWidgetDrawParams enableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public DJXWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        hideClose = hide;
        closeListener = listener;
        return this;
    }

    public DJXWidgetDrawParams topDramaId(long id) {
        topDramaId = id;
        return this;
    }

    public DJXWidgetDrawParams listener(IDJXDrawListener listener) {
        this.listener = listener;
        return this;
    }
}
