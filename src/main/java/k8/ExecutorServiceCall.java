package k8;

import java.util.concurrent.Executor;

/** A k8 call whose callbacks run on callbackExecutor. */
public class ExecutorServiceCall implements ServiceCall {
    public final Executor callbackExecutor;

    public ExecutorServiceCall(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }
}
