package compare;

/** Says whether two values count as the same one. */
public interface ValueComparator {
    boolean isSameValue(Object value, Object other);
}
