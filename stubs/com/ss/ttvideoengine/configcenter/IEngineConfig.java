// Stand-in for the video engine's config center: integer options by key.
package com.ss.ttvideoengine.configcenter;

public interface IEngineConfig {
    int getIntOption(int key);
}
