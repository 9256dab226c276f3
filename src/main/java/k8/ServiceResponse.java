package k8;

/** A response of the k8 client (type only). */
public class ServiceResponse {
}
