package s7;

import java.io.Closeable;

/** OkHttp-style string and closing helpers of the WebSocket code. */
public final class OkHttpUtil {
    private OkHttpUtil() {
    }

    /** Closes a Closeable (a response, a sink, a source) and ignores any failure. */
    public static void closeQuietly(Object closeable) {
        if (closeable instanceof Closeable) {
            try {
                ((Closeable) closeable).close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /** Index of delimiter in s from start; end is s.length() when mask has bit 4, else the given end. */
    public static int delimiterOffset(String s, char delimiter, int start, int end, int mask) {
        return delimiterOffset(s, start, (mask & 4) != 0 ? s.length() : end, delimiter);
    }

    /** Index of the first delimiter in s[start, end), or end when there is none. */
    public static int delimiterOffset(String s, int start, int end, char delimiter) {
        for (int i = start; i < end; i++) {
            if (s.charAt(i) == delimiter) {
                return i;
            }
        }
        return end;
    }

    /** s[start, end) without leading and trailing ASCII whitespace. */
    public static String trimSubstring(String s, int start, int end) {
        while (start < end && isSpace(s.charAt(start))) {
            start++;
        }
        while (end > start && isSpace(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(start, end);
    }

    private static boolean isSpace(char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\f' || c == '\r';
    }
}
