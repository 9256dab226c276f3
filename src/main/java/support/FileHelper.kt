package support

import com.apm.insight.g
import java.io.File
import java.io.IOException

/** Files of the crash SDK's watchdog. */
object FileHelper {
    /** When the heartbeat file was last written (uptime ms). */
    @Volatile
    @JvmStatic
    var lastTouchTime = 0L

    @JvmStatic
    fun newBuilder(text: String?): StringBuilder = StringBuilder().append(text)

    /** files/npth/heartbeat: the time of the watchdog's last pass, in ms. */
    @JvmStatic
    @Throws(IOException::class)
    fun heartbeatFile(): File {
        val context = g.a ?: throw IOException("no context")
        return File(context.filesDir, "npth/heartbeat")
    }
}
