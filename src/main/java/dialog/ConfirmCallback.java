package dialog;

/** The two answers of a download prompt: confirm (go on) or cancel. */
public interface ConfirmCallback {
    void cancel();

    void confirm();
}
