// Stand-in for the drama content SDK (local replacement): base of widget settings.
package com.bytedance.sdk.djx.params;

public class DJXWidgetParam {
    public DJXWidgetParam() {
    }
}
