package kotlin.collections;

/** A marker interface of the merged callback class (no members are used). */
public interface CallbackMarker {
}
