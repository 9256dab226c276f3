// Stand-in for the drama content SDK (local replacement): callbacks of the vertical drama feed.
package com.bytedance.sdk.djx.interfaces.listener;

/** The feed calls the same callbacks as the player, one page per drama. */
public abstract class IDJXDrawListener extends IDJXDramaListener {
}
