package com.elroro.flutter_base

import android.app.Application
import app.ads.HotStartCallbacks
import applog.AppLog2
import app.common.AppInfo

class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()
        AppInfo.appContext = this
        // 注册热启动回调，只注册一次
        if (!AppLog2.initialized) {
            AppLog2.initialized = true
            registerActivityLifecycleCallbacks(HotStartCallbacks())
        }
    }
}
