package app.device

import app.exposure.ViewExposureManager
import app.identity.IdentityProvider

class ManagerHub(val manager: ViewExposureManager) {

    /**
     * The exposure-check runnable receives this hub while it is still being built; manager is already set by
     * then.
     */
    val cacheStore = IdentityProvider(ActionRunnable(this, 0))
}
