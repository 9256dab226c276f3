package state;

import kotlin.Unit;

/** Waits for the next event; resume hands it the event (and the result of the step that sent it). */
public final class StateMachine {
    public volatile StateEvent current;
    public volatile Object lastResult;
    public int resumes;

    public synchronized void resume(StateEvent event, Unit result) {
        current = event;
        lastResult = result;
        resumes++;
    }
}
