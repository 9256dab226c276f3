package upload

import com.apm.insight.g
import java.io.File

/** The hourly upload trigger (ActionRunnable type 20): when it last ran, and the marker of the last upload. */
object UploadTimer {
    @Volatile
    @JvmStatic
    var lastRunTime = 0L

    /** files/npth/upload_marker, touched by each upload (its time is 0 while it does not exist). */
    @JvmStatic
    fun markerFile(): File = File(g.a?.filesDir, "npth/upload_marker")
}

/** The upload trigger's state, and the task it posts: upload the pending reports and touch the marker. */
object UploadState {
    @Volatile
    @JvmStatic
    var state = 0

    @JvmField
    val task = Runnable {
        CrashUploader.flushPending()
        val marker = UploadTimer.markerFile()
        marker.parentFile?.mkdirs()
        if (!marker.exists()) {
            marker.createNewFile()
        }
        marker.setLastModified(System.currentTimeMillis())
    }
}
