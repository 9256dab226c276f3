package state;

/** An event a StateMachine resumes with. */
public final class StateEvent {
    public final String name;

    public StateEvent(String name) {
        this.name = name;
    }
}
