/*
 * At startup the application context is stored in AppInfo and HotStartCallbacks is registered,
 * guarded by a shared flag so registration happens only once.
 */
package com.elroro.flutter_base

import android.app.Application
import app.ads.HotStartCallbacks
import applog.AppLinkOpener
import app.common.AppInfo

class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()
        AppInfo.appContext = this
        // 注册热启动回调，只注册一次
        if (!AppLinkOpener.initialized) {
            AppLinkOpener.initialized = true
            registerActivityLifecycleCallbacks(HotStartCallbacks())
        }
    }
}
