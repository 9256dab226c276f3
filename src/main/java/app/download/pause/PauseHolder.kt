package app.download.pause

import app.identity.IdentityProvider

/** The pending pause-optimise answer: the same static as ApiProvider.pendingCallback. */
object PauseHolder {
    @JvmStatic
    var pendingCallback: IdentityProvider?
        get() = ApiProvider.pendingCallback
        set(value) {
            ApiProvider.pendingCallback = value
        }
}
