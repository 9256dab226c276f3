/*
 * Finds the current process name by matching this pid against the running app processes. If there
 * is no manager or no match, it falls back to Application.getProcessName().
 */
package process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

/** The name of the process this runs in. */
object ProcessUtils {
    @JvmStatic
    fun currentProcessName(context: Any): String {
        val pid = Process.myPid()
        // context must be a Context, or this cast throws.
        val manager = (context as Context).getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.let { return it.processName }
        return Application.getProcessName()
    }
}
