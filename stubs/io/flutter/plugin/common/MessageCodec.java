// Stand-in for the Flutter embedding (no engine here): values pass in process, so nothing is encoded.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
