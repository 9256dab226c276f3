package app.device

import android.content.Context
import app.download.pause.MultiTypeHolder
import com.bytedance.applog.IOaidObserver
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock

/** Told the OAID params after each OAID init. */
fun interface OaidCallback {
    fun onResult(params: Map<String, String>?)
}

/**
 * The app-log's OAID init (run as ActionRunnable type 2): reads the stored model, asks the provider,
 * stores a new model; the current OAID and params are kept for the process.
 */
class OaidFetcher(
    @JvmField val context: Context,
    @JvmField val storage: MultiTypeHolder,
    @JvmField val provider: OaidProvider?,
) {
    @JvmField
    val lock = ReentrantLock()

    /** The provider's extra number (HMS version code) of the last answer that had one. */
    @JvmField
    var providerExtra: Long? = null

    companion object {
        @Volatile
        @JvmStatic
        var oaid: String? = null

        @Volatile
        @JvmStatic
        var params: Map<String, String>? = null

        @Volatile
        @JvmStatic
        var callback: OaidCallback? = null

        @JvmField
        val observers: MutableList<IOaidObserver> = CopyOnWriteArrayList()

        /** Whether an OAID is known, as of the last notice. */
        @Volatile
        @JvmStatic
        var known = false

        /** Whether an OAID is known now. */
        @JvmStatic
        fun currentState(): Boolean = oaid != null

        /** Tells every observer the OAID (its id may be null). */
        @JvmStatic
        fun notifyObservers(oaid: IOaidObserver.Oaid, known: Boolean) {
            this.known = known
            for (observer in observers) {
                observer.onOaidLoaded(oaid)
            }
        }
    }
}
