package app.device;

/** The device-register's store of the udid list and the client udid, with the checks and merges it makes. */
public interface UdidStorage {
    Object getUdidList();

    void setUdidList(Object udidList);

    String getClientUdid();

    void setClientUdid(Object udid);

    boolean isValidUdid(Object udid);

    boolean parseUdidList(Object udidList);

    String resolveClientUdid(Object udid, Object other, KeyValueStore store);

    Object resolveString(Object input, Object other, KeyValueStore store);
}
