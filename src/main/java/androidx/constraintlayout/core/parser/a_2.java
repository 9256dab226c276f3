package androidx.constraintlayout.core.parser;

/** String helper: g(end, start, s) is s without its first start and last end characters. */
public final class a_2 {
    private a_2() {
    }

    public static String g(int end, int start, String s) {
        return s.substring(start, s.length() - end);
    }
}
