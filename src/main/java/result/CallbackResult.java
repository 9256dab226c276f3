package result;

/** A result handed to an OAuth listener: its code (0 success) and data. */
public final class CallbackResult {
    public int code;
    public String data;
}
