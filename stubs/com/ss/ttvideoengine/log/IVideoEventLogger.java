// Stand-in for the video engine's event logger: named features.
package com.ss.ttvideoengine.log;

public interface IVideoEventLogger {
    void addFeature(String name, int value);
}
