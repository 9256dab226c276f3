// Stand-in for the drama content SDK (SDK internal): base of the SDK's video players.
package com.bytedance.sdk.djx.core.vod.player;

public abstract class AbstractPlayer {
}
