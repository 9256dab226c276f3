// Stand-in for the drama content SDK (local replacement): player callbacks; every one is optional.
package com.bytedance.sdk.djx.interfaces.listener;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public abstract class IDJXDramaListener {
    /** An episode starts playing; params describe the drama and episode. */
    public void onDJXVideoPlay(Map<String, Object> params) {
    }

    /** The player moved to page position (0-based). */
    public void onDJXPageChange(int position, Map<String, Object> params) {
    }

    /** A view the player lays over the episode; null for none. */
    public View createCustomView(ViewGroup container, Map<String, Object> params) {
        return null;
    }

    /** The player's dramas were loaded, one map per drama. */
    public void onDJXRequestSuccess(List<Map<String, Object>> data) {
    }

    /** The user left the player with its back button. */
    public void onDJXClose() {
    }
}
