/*
 * Records per-Activity ad state in map d and builds an ad-close DetectResult from the newest live
 * entry whose d() check passes. a(config) registers this detector once with the a_2 singleton, and
 * later calls only replace the stored config. Observers are kept in b_3. The delayed a(duration,
 * callback) runs the lookup on the main looper.
 */
package com.bytedance.sdk.djx.proguard3.h

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.commonsdk.api.detector_api.AdEvent
import com.bytedance.sdk.commonsdk.api.detector_api.AdEventType
import com.bytedance.sdk.commonsdk.api.detector_api.DetectResult
import com.bytedance.sdk.commonsdk.api.detector_api.IAdObserver
import com.bytedance.sdk.commonsdk.api.detector_api.IDetectCallback
import com.bytedance.sdk.commonsdk.api.detector_api.InitConfig
import java.lang.ref.WeakReference

/**
 * <p>
 * 广告检测器
 * <p>
 * 记录各 Activity 的广告状态，生成广告关闭事件
 */
class b {

    /**
     * Holds no duplicates: a(observer) removes before adding, so re-registering an observer moves
     * it to the end.
     */
    val b_3 = mutableListOf<IAdObserver>()

    private var started = false
    private var config: InitConfig? = null
    /**
     * mutableMapOf keeps insertion order, so the scan in a() picks the most recently inserted
     * matching entry.
     */
    var d = mutableMapOf<WeakReference<Activity>, a_2>()
    private var mainHandler = Handler(Looper.getMainLooper())

    fun a(config: InitConfig) {
        // The config is stored even when already started, so a second call swaps the config
        // without registering again.
        this.config = config
        if (started) {
            return
        }
        started = true

        com.bytedance.sdk.djx.proguard3.j.a_2.a().apply {
            a(config.context.applicationContext as Application)
            a(`b$b`(config, this@b))
        }
    }

    fun b(observer: IAdObserver) {
        b_3.remove(observer)
    }

    fun a(observer: IAdObserver) {
        b_3.remove(observer)
        b_3.add(observer)
    }

    fun a(): DetectResult<AdEvent> {
        // 取最后一个 Activity 仍存活且满足条件的记录
        var event: Map.Entry<WeakReference<Activity>, a_2>? = null
        // All entries are scanned and each match overwrites the last, e.g. matches for activities
        // A then B yield B.
        d.forEach { entry ->
            if (entry.key.get() != null && entry.value.d()) {
                event = entry
            }
        }
        if (event == null) {
            // With no live matching record, the result is a failure carrying code NO_EVENT_CODE and no event.
            return DetectResult(false, NO_EVENT_CODE, null)
        } else {
            return DetectResult(
                true,
                0,
                AdEvent(
                    AdEventType.AD_EVENT_CLOSE,
                    event!!.value.a().getAdType(),
                    Bundle().apply {
                        // The activity can be collected after the scan, so the name falls back to
                        // an empty string.
                        putString("activity_name", event?.key?.get()?.componentName?.className ?: "")
                        putLong("duration", event?.value?.h() ?: 0)
                    }
                )
            )
        }
    }

    fun a(duration: Long, callback: IDetectCallback<DetectResult<AdEvent>>) {
        // The lookup runs when the delay ends, not when posted, and onSuccess gets the result even
        // if it is the failure one.
        mainHandler.postDelayed({ callback.onSuccess(a()) }, duration)
    }

    companion object a {
        private const val NO_EVENT_CODE = 20001
    }
}
