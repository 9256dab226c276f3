package tracking

import android.content.Context
import app.device.OaidProvider
import app.download.pause.MultiTypeHolder
import com.bytedance.applog.IOaidObserver
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock

/**
 * The second app-log OAID init (ActionRunnable type 23), keeping params and the provider's extra on
 * the instance; the current OAID is kept for the process.
 */
class OaidLoader(
    @JvmField val context: Context?,
    @JvmField val storage: MultiTypeHolder,
    @JvmField val provider: OaidProvider?,
) {
    @JvmField
    val lock = ReentrantLock()

    var extra: Long? = null

    var params: Map<String, String>? = null

    companion object {
        @Volatile
        @JvmStatic
        var oaid: String? = null

        private val registered: MutableList<IOaidObserver> = CopyOnWriteArrayList()

        @JvmStatic
        fun addObserver(observer: IOaidObserver) {
            registered.add(observer)
        }

        /** The registered observers (empty when none). */
        @JvmStatic
        fun observers(): List<IOaidObserver>? = registered
    }
}
