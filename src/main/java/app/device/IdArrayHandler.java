package app.device;

/** How an AppLog id store reads, checks, compares and merges a String[] id value kept in a ValueStore. */
public interface IdArrayHandler {
    Object mergeArrays(Object first, Object second, ValueStore store);

    boolean arraysEqual(Object first, Object second);

    boolean isNonEmpty(Object value);

    Object getResult();

    void setData(Object value);
}
