package receiver

import android.content.BroadcastReceiver

/**
 * The downloader's broadcast receiver registration: ActionRunnable type 26 unregisters it (and
 * releases the install listener of a temporary registration) and then calls onUnregistered.
 */
class DownloadReceiverRegistrar(@JvmField val receiver: BroadcastReceiver) {
    /** Held while a temporary registration waits for an install. */
    fun interface InstallListener {
        fun release()
    }

    @JvmField
    var installListener: InstallListener? = null

    /** Run after each unregistration. */
    @JvmField
    var afterUnregister: Runnable? = null

    fun onUnregistered() {
        afterUnregister?.run()
    }

    companion object {
        @Volatile
        @JvmStatic
        var registered = false

        @Volatile
        @JvmStatic
        var tempRegistered = false
    }
}
