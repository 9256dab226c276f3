package app.listener;

/** Told when the user chose to leave (back dialog "exit"). */
public interface ExitListener {
    void onExit();
}
