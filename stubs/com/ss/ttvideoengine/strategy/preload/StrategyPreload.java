// Stand-in for the video engine's preload strategy (no playback here): keeps the last preload result.
package com.ss.ttvideoengine.strategy.preload;

public class StrategyPreload {
    private int lastCode;
    private String lastMessage;

    public static void a(StrategyPreload preload, int code, String message) {
        preload.lastCode = code;
        preload.lastMessage = message;
    }
}
