// Stand-in for the drama content SDK's TT video player (SDK internal): a player bound to a context.
package com.bytedance.sdk.ttplayer.player;

import android.content.Context;

import com.bytedance.sdk.djx.core.vod.player.AbstractPlayer;

public class d extends AbstractPlayer {
    public final Context context;

    public d(Context context) {
        this.context = context;
    }
}
