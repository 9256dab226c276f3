package oaid;

/** An OAID read that failed or is not supported. */
public class OaidException extends Exception {
    public OaidException(String message) {
        super(message);
    }
}
