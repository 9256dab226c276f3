package timer;

/** Told the current time (ms) on each tick. */
public interface TimeEventListener {
    void onTimeEvent(long time);
}
