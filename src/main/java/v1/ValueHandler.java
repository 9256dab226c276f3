package v1;

/** Says whether two stored id strings count as the same. */
public interface ValueHandler {
    boolean equalsString(Object a, Object b);
}
