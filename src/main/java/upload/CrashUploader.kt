package upload

import android.content.Context
import app.device.ActionRunnable
import crash.LogUploader
import scheduler.TaskScheduler
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The crash-report upload loop (ActionRunnable type 19, every 30 s): scan() finds the reports under
 * files/npth/crash, flushPending() uploads them and removes the ones that went.
 */
class CrashUploader(@JvmField val context: Context) {
    @JvmField
    val scheduler: TaskScheduler = TaskScheduler.getInstance()

    @JvmField
    val loopTask = ActionRunnable(this, 19)

    fun scan() {
        val files = File(context.filesDir, "npth/crash").listFiles() ?: return
        for (file in files) {
            if (file.isFile && file.name.endsWith(".json") && file !in pending) {
                pending.add(file)
            }
        }
    }

    companion object {
        /** The app id sent with each report. */
        @Volatile
        @JvmStatic
        var appId: String? = null

        @JvmField
        val pending: MutableList<File> = CopyOnWriteArrayList()

        @JvmStatic
        fun flushPending() {
            for (file in pending) {
                val report = try {
                    file.readText()
                } catch (e: Exception) {
                    pending.remove(file)
                    continue
                }
                if (LogUploader.upload(appId, report, arrayOf()).isSuccess()) {
                    file.delete()
                    pending.remove(file)
                }
            }
        }
    }
}
