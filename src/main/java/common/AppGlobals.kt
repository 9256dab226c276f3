package common

import android.content.Context
import app.common.AppInfo

/** The application context, as set by MyApp (AppInfo.appContext). */
object AppGlobals {
    @JvmStatic
    val context: Context?
        get() = AppInfo.appContext
}
