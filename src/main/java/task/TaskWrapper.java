package task;

/** Holds the object a posted task works on. */
public final class TaskWrapper {
    public final Object delegate;

    public TaskWrapper(Object delegate) {
        this.delegate = delegate;
    }
}
