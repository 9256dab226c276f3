package download;

/**
 * The outcome of opening a link or a store: 1 URL opened, 2 URL failed, 3 package opened, 4 package
 * failed, 5 market opened, 6 market failed (with errorCode); label names how it opened, message
 * why it failed.
 */
public class OpenResult {
    private final int type;
    public final int errorCode;
    public final String label;
    public final String message;

    public OpenResult(int type, int errorCode, Object label) {
        this.type = type;
        this.errorCode = errorCode;
        this.label = label == null ? null : label.toString();
        this.message = null;
    }

    public OpenResult(int type, String message) {
        this.type = type;
        this.errorCode = 0;
        this.label = null;
        this.message = message;
    }

    public int getType() {
        return type;
    }
}
