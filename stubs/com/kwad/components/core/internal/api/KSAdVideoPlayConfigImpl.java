// Stand-in for the Kuaishou ad SDK (ad services are not rebuilt): the SDK's video settings object.
package com.kwad.components.core.internal.api;

import com.kwad.sdk.api.KsAdVideoPlayConfig;

public class KSAdVideoPlayConfigImpl implements KsAdVideoPlayConfig {
    private boolean videoSoundEnable;

    @Override
    public void setVideoSoundEnable(boolean enable) {
        videoSoundEnable = enable;
    }

    @Override
    public boolean isVideoSoundEnable() {
        return videoSoundEnable;
    }
}
