package app.state;

import java.util.LinkedList;

/** The recent activity lifecycle events, at most maxSize of them, oldest first. */
public final class AppState {
    public final LinkedList<LifecycleEvent> events = new LinkedList<>();
    public int maxSize;

    public AppState(int maxSize) {
        this.maxSize = maxSize;
    }
}
