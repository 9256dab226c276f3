package listeners;

/** Told when a delayed app-link open is invoked. */
public interface LinkListener {
    void onDelayInvoke(boolean invoked);
}
