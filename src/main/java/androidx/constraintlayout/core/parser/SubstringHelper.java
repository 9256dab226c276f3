package androidx.constraintlayout.core.parser;

/** String helper: dropEnds(end, start, s) is s without its first start and last end characters. */
public final class SubstringHelper {
    private SubstringHelper() {
    }

    public static String dropEnds(int end, int start, String s) {
        return s.substring(start, s.length() - end);
    }
}
