// Stand-in for the Flutter embedding (no engine here). The messenger routes in process: the
// Dart side (the start's launcher or a test) calls into the app's handlers by channel name, and
// what the app sends to Dart is recorded and handed to the handler the Dart side set, if any.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> appHandlers = new ConcurrentHashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new ConcurrentHashMap<>();
    /** Every call the app sent to the Dart side, as {channel, call}. */
    public final List<Object[]> sentToDart = new CopyOnWriteArrayList<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            appHandlers.remove(channel);
        } else {
            appHandlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        sentToDart.add(new Object[] {channel, call});
        MethodChannel.MethodCallHandler handler = dartHandlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(call, callback != null ? callback : IGNORED);
        } else if (callback != null) {
            callback.notImplemented();
        }
    }

    // The Dart side.

    /** A Dart-side method call on {@code channel}; without an app handler it is not implemented. */
    public void callFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = appHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        handler.onMethodCall(new MethodCall(method, arguments), result);
    }

    /** A Dart-side listen on event channel {@code channel}; events arrive at {@code sink}. */
    public void listenFromDart(String channel, Object arguments, EventChannel.EventSink sink) {
        Map<String, Object> args = new HashMap<>();
        args.put("arguments", arguments);
        args.put("sink", sink);
        callFromDart(channel, "listen", args, IGNORED);
    }

    public void cancelFromDart(String channel, Object arguments) {
        Map<String, Object> args = new HashMap<>();
        args.put("arguments", arguments);
        callFromDart(channel, "cancel", args, IGNORED);
    }

    /** The handler the Dart side sets for calls the app makes on {@code channel}. */
    public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        dartHandlers.put(channel, handler);
    }

    /** The calls sent to the Dart side on {@code channel}, oldest first. */
    public List<MethodCall> callsToDart(String channel) {
        List<MethodCall> calls = new ArrayList<>();
        for (Object[] sent : sentToDart) {
            if (sent[0].equals(channel)) {
                calls.add((MethodCall) sent[1]);
            }
        }
        return calls;
    }

    private static final MethodChannel.Result IGNORED = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };
}
