package app.oaid.api;

/** A vendor OAID service answered without a usable id (unchecked: binder readers declare only RemoteException). */
public class OaidException extends RuntimeException {
    public OaidException(String message) {
        super(message);
    }

    public OaidException(Throwable cause) {
        super(cause);
    }
}
