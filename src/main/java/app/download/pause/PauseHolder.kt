package app.download.pause

import app.identity.IdentityProvider

/** The pending pause-optimise answer: the same static as PauseOptimiseRule.pendingCallback. */
object PauseHolder {
    @JvmStatic
    var pendingCallback: IdentityProvider?
        get() = PauseOptimiseRule.pendingCallback
        set(value) {
            PauseOptimiseRule.pendingCallback = value
        }
}
