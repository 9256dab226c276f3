package app.applink;

/** Told when the app went to the background after an app link was opened (true) or not (false). */
public interface AppLinkListener {
    void onAppBackground(boolean disposeOnRecovery);
}
