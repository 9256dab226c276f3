// Stand-in for the video engine's preload strategy (no playback here): keeps the last preload result.
package com.ss.ttvideoengine.strategy;

public class StrategyManager {
    private int lastCode;
    private String lastMessage;

    public static void e(StrategyManager manager, int code, String message) {
        manager.lastCode = code;
        manager.lastMessage = message;
    }
}
