package app.state;

/** One activity lifecycle event: what happened (lifecycle), to what (content), when (time). */
public final class LifecycleEvent {
    public String lifecycle;
    public String content;
    public long time;

    @Override
    public String toString() {
        return time + " " + lifecycle + " " + content;
    }
}
