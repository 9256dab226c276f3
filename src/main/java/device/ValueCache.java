package device;

/** Reads, checks, stores and merges the two device ids (udid and openudid) of one id store. */
public interface ValueCache {
    boolean isValidOpenUdid(Object value);

    boolean isValidUdid(Object value);

    void saveUdid(Object value);

    void saveOpenUdid(Object value);

    Object mergeUdid(Object value, Object other, IdStorage storage);

    String mergeOpenUdid(Object value, Object other, IdStorage storage);

    Object loadUdid();

    String loadOpenUdid();
}
