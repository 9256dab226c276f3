package codec;

/**
 * The download settings' market template ("v") comes from the server, encoded under the key "s".
 * Nothing in the project says how it is encoded, so no decoding is done here: an unkeyed value is
 * used as given, and a keyed one throws, so the caller takes its own failure path.
 */
public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(String data, String key) {
        if (key == null || key.isEmpty()) {
            return data;
        }
        throw new UnsupportedOperationException("keyed template");
    }
}
