// Stand-in for the texture render library (no rendering here): the surface the engine draws to.
package com.ss.texturerender;

import android.view.Surface;

public class VideoSurface {
    public interface OnSetSurfaceListener {
        int onSetSurface(VideoSurface videoSurface, Surface surface);
    }
}
