/*
 * Holds process-wide app metadata in public mutable fields that any code can read or write
 * directly. It also provides a lock-guarded, lazily computed version name, which depends on
 * appContext being set before the first call.
 */
package app.common

import android.content.pm.PackageManager
import android.os.Build
import com.elroro.flutter_base.MyApp

object AppInfo {
    @JvmField
    var appContext: MyApp? = null

    @JvmField
    var channelName: String? = null

    @JvmField
    var region: String? = null

    @JvmField
    var buildId: String? = null

    @JvmField
    var packageLabel: String? = null

    @JvmField
    var extraInfo: String? = null

    private val lock = Any()

    @JvmField
    var versionName: String? = null

    /**
     * The first call reads versionName from the package info, using the flags-object overload on
     * API 33 and later. A null name, a missing appContext or any exception stores "1.0.0" instead.
     * The stored value is returned on every later call without a new lookup, so a fallback is
     * never replaced.
     */
    fun getVersionName(): String? {
        synchronized(lock) {
            if (versionName == null) {
                versionName = try {
                    val ctx = appContext ?: throw NullPointerException("请在Application中初始化")
                    val pm = ctx.packageManager
                    val pkg = ctx.packageName
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        pm.getPackageInfo(pkg, PackageManager.PackageInfoFlags.of(0))
                    } else {
                        @Suppress("DEPRECATION")
                        pm.getPackageInfo(pkg, 0)
                    }).versionName ?: "1.0.0"
                } catch (e: Exception) {
                    e.printStackTrace()
                    "1.0.0"
                }
            }
            return versionName
        }
    }

    @JvmStatic
    fun log(msg: String) {
    }
}
