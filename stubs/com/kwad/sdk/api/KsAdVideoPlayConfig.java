// Stand-in for the Kuaishou ad SDK (ad services are not rebuilt): video settings of a feed or banner ad.
package com.kwad.sdk.api;

public interface KsAdVideoPlayConfig {
    void setVideoSoundEnable(boolean enable);

    boolean isVideoSoundEnable();
}
