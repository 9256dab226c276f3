package state;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/** Handles an exception a task threw: the context's exception handler, else the thread's uncaught handler. */
public final class CrashHandler {
    private CrashHandler() {
    }

    public static void handle(Throwable error, CoroutineContext context) {
        CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.Key);
        if (handler != null) {
            handler.handleException(context, error);
            return;
        }
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler uncaught = thread.getUncaughtExceptionHandler();
        if (uncaught != null) {
            uncaught.uncaughtException(thread, error);
        }
    }
}
