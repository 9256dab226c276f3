package app.dialog;

/** The answer of a download prompt: go on (confirm) or cancel. */
public interface NativeAdNotifier {
    void onPauseOptimise();

    void onPauseOptimiseCancel();
}
