package download

import android.content.Context

/** A download the downloader is asked about by its id (ActionRunnable type 5). */
class DownloadTask(@JvmField val context: Context, @JvmField val model: Model) {
    /** The download's model; downloadId is its id in the downloader. */
    fun interface Model {
        fun downloadId(): Int
    }
}
