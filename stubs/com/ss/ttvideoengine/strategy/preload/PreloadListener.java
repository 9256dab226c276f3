// Stand-in for the video engine's preload strategy: told the result of a preload.
package com.ss.ttvideoengine.strategy.preload;

public interface PreloadListener {
    void onResult(int code, String message);
}
