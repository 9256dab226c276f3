package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * App-wide background scope; one failed job does not cancel the others.
 */
object AppScope {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
