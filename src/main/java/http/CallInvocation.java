package http;

import java.lang.reflect.Method;

/** The service method a request was made by (a copy of retrofit2.Invocation), kept as a request tag. */
public final class CallInvocation {
    public final Method method;

    public CallInvocation(Method method) {
        this.method = method;
    }
}
