package app.coroutine;

import kotlin.coroutines.Continuation;

/** A suspended coroutine step that can be resumed (with a value or a failure). */
public interface CoroutineTask extends Continuation<Object> {
}
