package app.ads.bridge

/** The target AdBridge's shared instance is made with; nothing reads it. */
class SharedInstanceTarget
