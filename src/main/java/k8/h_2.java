package k8;

/** The callback of a k8 call: j gets the response, g the failure. */
public interface h_2 {
    void j(e call, p0_2 response);

    void g(e call, Throwable error);
}
