package download;

/** The outcome of a store open: type 5 opened, 6 failed (with errorCode); label names how it opened. */
public class OpenResult {
    private final int type;
    public final int errorCode;
    public final String label;

    public OpenResult(int type, int errorCode, Object label) {
        this.type = type;
        this.errorCode = errorCode;
        this.label = label == null ? null : label.toString();
    }

    public int getType() {
        return type;
    }
}
