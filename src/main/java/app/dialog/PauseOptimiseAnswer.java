package app.dialog;

/** The answer of a download prompt: go on (confirm) or cancel. */
public interface PauseOptimiseAnswer {
    void onPauseOptimise();

    void onPauseOptimiseCancel();
}
