// Stand-in for the Flutter embedding (no engine here). As in Flutter, a stream is set up by the
// Dart side's "listen" and torn down by its "cancel"; events go back through the sink.
package io.flutter.plugin.common;

public class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (call, result) -> {
            if ("listen".equals(call.method)) {
                EventSink sink = (EventSink) call.argument("sink");
                handler.onListen(call.argument("arguments"), sink);
                result.success(null);
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.argument("arguments"));
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
