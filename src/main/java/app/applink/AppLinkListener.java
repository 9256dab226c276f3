package app.applink;

import listeners.LinkListener;

/**
 * Told when the app went to the background after an app link was opened (true) or not (false); a
 * delayed open of the link (onDelayInvoke) is told the same way.
 */
public interface AppLinkListener extends LinkListener {
    void onAppBackground(boolean disposeOnRecovery);

    @Override
    default void onDelayInvoke(boolean invoked) {
        onAppBackground(invoked);
    }
}
