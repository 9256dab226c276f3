// Stand-in for the Flutter shared_preferences_android plugin's Pigeon API: only its message codec.
package io.flutter.plugins.sharedpreferences;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public interface SharedPreferencesAsyncApi {
    final class Companion {
        /** The codec the plugin's channels use. */
        public static MessageCodec<Object> k() {
            return StandardMessageCodec.INSTANCE;
        }
    }
}
