package network

import java.util.concurrent.ConcurrentHashMap

/**
 * The HTTP service clients (k8.ServiceClient) that ServiceFactory builds, one per base URL, reused by later
 * calls for the same URL.
 */
object ApiClientCache {
    @JvmField
    val instances: MutableMap<String, Any?> = ConcurrentHashMap()
}
