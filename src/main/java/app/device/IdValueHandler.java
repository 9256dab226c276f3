package app.device;

/** How an AppLog id store reads, checks, compares and keeps the client udid. */
public interface IdValueHandler {
    Object getClientUdid();

    Object getCachedValue(Object key, Object defaultValue, IdStorage cache);

    void setClientUdid(Object value);

    boolean isEqualValue(Object a, Object b);

    boolean isValidUdid(Object candidate);
}
