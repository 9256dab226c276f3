package testing

import android.content.Context
import app.ads.AdLoader
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric keeps static state from test to test: gives the drama and ad SDKs the state of a
 * freshly started process (not initialized, not started, no logs, no per-install data).
 */
fun freshSdks() {
    fun set(cls: Class<*>, name: String, value: Any?) = cls.getDeclaredField(name).also { it.isAccessible = true }.set(null, value)
    set(DJXSdk::class.java, "service", null)
    set(DJXSdk::class.java, "started", false)
    (DJXSdk::class.java.getDeclaredField("LOGS").also { it.isAccessible = true }.get(null) as MutableList<*>).clear()
    set(TTAdSdk::class.java, "config", null)
    set(TTAdSdk::class.java, "ready", false)
    AdLoader.sdkInitialized = false
    RuntimeEnvironment.getApplication().getSharedPreferences("djx_stub", Context.MODE_PRIVATE).edit().clear().commit()
}

/** A reply of the drama and ad channels as a map, whether it came as a Map or as a JSON string. */
fun Reply.asMap(): Map<*, *> = value as? Map<*, *> ?: Gson().fromJson(value as String, Map::class.java)
