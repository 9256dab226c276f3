// Stand-in for the drama content SDK (local replacement): who shows the unlock ad.
package com.bytedance.sdk.djx.model;

/** MODE_COMMON: the SDK's own ad (here: granted at once); MODE_SPECIFIC: the app's showCustomAd. */
public enum DJXDramaUnlockAdMode {
    MODE_COMMON,
    MODE_SPECIFIC
}
