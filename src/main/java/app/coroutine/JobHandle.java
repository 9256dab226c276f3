package app.coroutine;

/** A handle on a background job: whether it was cancelled. */
public final class JobHandle {
    public volatile boolean cancelled;
}
