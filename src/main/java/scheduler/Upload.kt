package scheduler

import com.apm.insight.g
import java.io.File

/** Whether pending crash reports may be uploaded. */
object UploadSwitch {
    @Volatile
    @JvmStatic
    var enabled = true
}

/** The version of the upload scheduling. */
object SchedulerConstants {
    const val version = 1
}

/** One marker file per process (files/npth/markers/<process>), made when the process first runs the upload timer. */
object MarkerFiles {
    private fun file(process: String): File? = g.a?.let { File(it.filesDir, "npth/markers/$process") }

    @JvmStatic
    fun exists(process: String): Boolean = file(process)?.exists() == true

    @JvmStatic
    fun create(process: String) {
        val file = file(process) ?: return
        file.parentFile?.mkdirs()
        file.createNewFile()
    }
}
