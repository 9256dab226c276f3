package k8;

/** A call of the k8 client (type only). */
public interface ServiceCall {
}
