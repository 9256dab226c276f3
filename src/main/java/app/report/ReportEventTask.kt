package app.report

import api.ApiService
import app.common.AppInfo
import app.common.ServiceFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap

/**
 * Kind 4 (the only one): sends one ad event report, a snapshot of the fields an AdEventTracker has
 * gathered so far, to the backend. A failed send is logged and dropped. `completion` is unused.
 */
class ReportEventTask(
    private val params: ConcurrentHashMap<String, String>,
    private val completion: Any? = null,
    private val kind: Int = 4,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val service = ServiceFactory(3)() as ApiService
            val result = service.reportAdEvent(HashMap(params))
            if (result.code != 1) {
                AppInfo.log("ad event report: ${result.code} ${result.msg}")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            AppInfo.log("ad event report failed: ${e.message ?: e.javaClass.simpleName}")
        }
    }
}
