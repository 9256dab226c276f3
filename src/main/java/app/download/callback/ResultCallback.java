package app.download.callback;

/** Told whether a chain of steps (or one check) succeeded. */
public interface ResultCallback {
    void onResult(boolean success);
}
