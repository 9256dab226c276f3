package app.download.action;

/** Goes on to the next step of a chain. */
public interface StepAction {
    void run();
}
