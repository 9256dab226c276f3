// Stand-in for the Flutter embedding (no engine here): an in-process messenger, no codec.
package io.flutter.plugin.common;

/** Carries method calls between the app's channels and the Dart side, by channel name. */
public interface BinaryMessenger {
    /** The app side: the handler for calls that the Dart side sends on {@code channel}. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** The app side: a call to the Dart side on {@code channel}; {@code callback} may be null. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
