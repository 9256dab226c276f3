// Stand-in for the Flutter embedding (no engine here): hands the framework's answer on to the
// key event's callback.
package io.flutter.embedding.android;

public class KeyChannelResponder {
    public static void a(KeyboardManager.Responder.OnKeyEventHandledCallback onKeyEventHandledCallback, boolean isEventHandled) {
        onKeyEventHandledCallback.onKeyEventHandled(isEventHandled);
    }
}
