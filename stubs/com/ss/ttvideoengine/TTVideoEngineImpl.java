// Stand-in for the video engine (no playback here): the engine object; keeps the surface it is given.
package com.ss.ttvideoengine;

import android.view.Surface;

import com.ss.texturerender.VideoSurface;

public class TTVideoEngineImpl {
    private VideoSurface videoSurface;
    private Surface surface;

    /** The engine takes the surface; 0 means done. */
    public static int g(TTVideoEngineImpl engine, VideoSurface videoSurface, Surface surface) {
        engine.videoSurface = videoSurface;
        engine.surface = surface;
        return 0;
    }
}
