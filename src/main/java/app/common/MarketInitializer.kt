/*
 * Resolves a device identifier once per process and hands it to every coroutine waiting on it.
 * awaitInit registers a continuation under the lock, and only the first waiter starts
 * initRomHandler. That method picks a provider from Build fields and property lookups, caches it
 * in ProcessGlobals.oaidSource and calls requestId with a MiuiMarketHandler. The handler either
 * forwards an id to complete, or calls handleError, which re-enters initRomHandler with one fewer
 * retry until it completes with an empty string. complete stores the result and resumes all
 * waiters.
 */
package app.common

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.device.XiaomiOaidSupport
import app.oaid.HuaweiOaidSupport
import app.oaid.ColorOsOaidSupport
import app.oaid.HeytapOaidSupport
import kotlin.collections.ProcessGlobals
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object MarketInitializer {
    private val lock = Any()
    /**
     * Set by complete and never cleared, so once it is true every later awaitInit returns result
     * at once without a new request.
     */
    private var initialized = false
    /**
     * Keeps concurrent waiters from each starting a lookup; complete clears it.
     */
    private var requested = false
    /**
     * Pending resumers, copied and cleared together inside complete.
     */
    private val callbacks = ArrayList<(String) -> Unit>()
    /**
     * The last value passed to complete. It stays empty until then, and also when every retry
     * fails.
     */
    var result: String = ""
        private set

    /**
     * Decisions are made under the lock, but the immediate callback and initRomHandler run after
     * it is released. With 10 retries, a lookup that keeps failing reaches initRomHandler eleven
     * times (retries 10, 9, … 0) before complete("") resumes every waiter.
     */
    suspend fun awaitInit(ctx: Context): String {
        var needRequest = false
        var done = false
        var cached = ""
        return suspendCancellableCoroutine<String> { c ->
            val cb: (String) -> Unit = { id: String -> c.resume(id) }
            synchronized(lock) {
                if (initialized) {
                    done = true
                    cached = result
                } else {
                    callbacks.add(cb)
                    if (!requested) {
                        requested = true
                        needRequest = true
                    }
                }
            }
            if (done) {
                cb(cached)
            } else if (needRequest) {
                initRomHandler(ctx.applicationContext, 10)
            }
        }
    }

    /**
     * Callbacks are copied and cleared under the lock and invoked after it is released. A resumed
     * caller that calls awaitInit again therefore already sees initialized as true and is not
     * queued.
     */
    fun complete(id: String) {
        var copy: List<(String) -> Unit>
        synchronized(lock) {
            result = id
            initialized = true
            requested = false
            copy = callbacks.toList()
            callbacks.clear()
        }
        for (cb in copy) cb(result)
    }

    /**
     * The handler gets the context exactly as passed, before any application-context swap, as the
     * payload that handleError passes back on a retry. Because the chosen provider is cached
     * process-wide, retry calls skip selection and call requestId on the same provider again.
     */
    fun initRomHandler(ctx: Context?, retries: Int) {
        var context = ctx
        var handler = MiuiMarketHandler()
        handler.retries = retries
        handler.payload = context
        // Non-Application contexts are replaced by their application context before any provider
        // receives them. A null context passes through unchanged.
        if (context != null && context !is Application) {
            context = context.applicationContext
        }
        var provider = ProcessGlobals.oaidSource
        // Selection runs only while ProcessGlobals.oaidSource is null. Otherwise the cached provider is reused as is.
        if (provider == null) {
            val mf = Build.MANUFACTURER
            val br = Build.BRAND
            // Branches are tested top to bottom and the first match wins. equals(..., true)
            // ignores case, while MOTO and COOL are substring tests on upper-cased values. For
            // example, a device that matches no earlier branch but has a non-empty
            // ro.vivo.os.version value reaches the GmsVivoOaidProvider(context, 1) branch.
            val created: e4.DeviceOaidSource? = when {
                mf.equals("LENOVO", true) || br.equals("LENOVO", true) ->
                    a2.ZuiOaidProvider(context)
                br.equals("ZUK", true) || mf.uppercase().contains("MOTO") || br
                    .uppercase().contains("MOTO") || br.equals("MOTOROLA", true) ->
                    a2.ZuiOaidProvider(context)
                mf.equals("MEIZU", true) || br.equals("MEIZU", true) ||
                    Build.DISPLAY.uppercase().contains("FLYME") ->
                    device.oaid.FlymeOaidProvider(context)
                mf.equals("NUBIA", true) || br.equals("NUBIA", true) ->
                    device.oaid.VendorOaidProvider(context)
                // Within this family, a non-empty gmsversion key gets f4.GmsVivoOaidProvider(context, 0). So does a
                // region other than CN with a mod_device ending in "_global". All others get
                // XiaomiOaidSupport.
                mf.equals("XIAOMI", true) || br.equals("XIAOMI", true) ||
                    br.equals("REDMI", true) || mf.equals("BLACKSHARK", true) ||
                    br.equals("BLACKSHARK", true) ||
                    !TextUtils.isEmpty(n3.SystemProps.get("ro.miui.ui.version.name", "")) ->
                    if (!TextUtils.isEmpty(n3.SystemProps.get("ro.com.google.gmsversion", "")) ||
                        (!n3.SystemProps.get("ro.miui.region", "")
                            .equals("CN", true) &&
                            n3.SystemProps.get("ro.product.mod_device", "").endsWith("_global"))
                    )
                        // Example: ro.miui.region "IN" with ro.product.mod_device "x_global" and
                        // no gmsversion value lands here. A region of "cn" fails the region test,
                        // because the comparison ignores case.
                        f4.GmsVivoOaidProvider(context, 0)
                    else XiaomiOaidSupport(context)
                mf.equals("SAMSUNG", true) || br.equals("SAMSUNG", true) ->
                    f4.SamsungFreemeOaidProvider(context, 1)
                mf.equals("VIVO", true) || br.equals("VIVO", true) ||
                    !TextUtils.isEmpty(n3.SystemProps.get("ro.vivo.os.version", "")) ->
                    f4.GmsVivoOaidProvider(context, 1)
                mf.equals("ASUS", true) || br.equals("ASUS", true) ->
                    a2.AsusOaidProvider(context)
                else -> run<e4.DeviceOaidSource?> {
                    // Honor devices that are not Huawei-branded try the Honor provider first
                    if ((mf.equals("HONOR", true) || br.equals("HONOR", true)) &&
                        !mf.equals("HUAWEI", true) && !br.equals("HUAWEI", true)
                    ) {
                        val honorProvider: e4.DeviceOaidSource = f4.HonorOaidProvider(context)
                        if (honorProvider.isAvailable()) return@run honorProvider
                    }
                    // Devices named neither Huawei nor Honor are probed for BuildEx.getOsBrand
                    // through reflection. Any throw counts as false. Huawei- or Honor-named
                    // devices go straight to HuaweiOaidSupport.
                    if (!mf.equals("HUAWEI", true) && !br.equals("HUAWEI", true) &&
                        !mf.equals("HONOR", true) && !br.equals("HONOR", true)
                    ) {
                        val isHuaweiOs = try {
                            val clazz = Class.forName("com.huawei.system.BuildEx")
                            val osBrand = clazz
                                .getMethod("getOsBrand")
                                .invoke(clazz)
                            // A non-null result whose string form is empty still counts as no OS
                            // brand marker.
                            osBrand != null && osBrand.toString().isNotEmpty()
                        } catch (ignore: Throwable) {
                            false
                        }
                        // The OPPO, Coolpad and property branches apply only when no Huawei OS
                        // marker is found. Otherwise HuaweiOaidSupport is used.
                        if (!isHuaweiOs &&
                            TextUtils.isEmpty(n3.SystemProps.get("ro.build.version.emui", "")) &&
                            TextUtils.isEmpty(n3.SystemProps.get("ro.build.version.magic", ""))
                        ) {
                            if (mf.equals("OPPO", true) || br.equals("OPPO", true) ||
                                br.equals("REALME", true) ||
                                !TextUtils.isEmpty(n3.SystemProps.get("ro.build.version.opporom", "")) ||
                                mf.equals("ONEPLUS", true) || br.equals("ONEPLUS", true)
                            ) {
                                val probe = ColorOsOaidSupport(context)
                                // ColorOsOaidSupport is kept only when isAvailable() is true. Otherwise
                                // HeytapOaidSupport is used unchecked.
                                return@run if (probe.isAvailable()) probe else HeytapOaidSupport(context)
                            }
                            if (!mf.uppercase().contains("COOL") &&
                                !br.uppercase().contains("COOL") &&
                                !Build.MODEL.uppercase().contains("COOL")
                            ) {
                                // The package lookup is a presence probe. If it throws, the PRIZE,
                                // freeme and uiversion checks pick a provider or null. Names
                                // containing COOL, or devices where the package exists, get the
                                // f4.CoolpadOaidProvider holder.
                                try {
                                    context!!.packageManager.getPackageInfo("com.coolpad.deviceidsupport", 0)
                                } catch (ignore: Throwable) {
                                    return@run if (n3.SystemProps.get("ro.odm.manufacturer", "").equals("PRIZE", true)) {
                                        k3.CooseaOaidProvider(context)
                                    } else if (!TextUtils.isEmpty(n3.SystemProps.get("ro.build.freeme.label", ""))) {
                                        f4.SamsungFreemeOaidProvider(context, 0)
                                    } else if (!TextUtils.isEmpty(n3.SystemProps.get("ro.build.uiversion", ""))) {
                                        f5.QikuOaidProvider(context)
                                    } else null
                                }
                            }
                            val holder = f4.CoolpadOaidProvider()
                            // Unlike the other providers, this holder receives its context by
                            // field assignment: the Application itself or the application context.
                            holder.context = if (context is Application) context else context!!.applicationContext
                            return@run holder
                        }
                    }
                    // This is the value of the labeled run block when no return@run fired. Each
                    // return@run above ends the block with its own provider, or with null.
                    HuaweiOaidSupport(context)
                }
            }
            // The first choice is cached even when null or when isAvailable() is false. If so, it is
            // replaced by the first of a2.MsaOaidProvider and f4.GmsVivoOaidProvider(context, 0) whose isAvailable() is true. Failing both,
            // n0.UnsupportedOaidProvider(10) is kept unchecked.
            ProcessGlobals.oaidSource = created
            if (created != null && created.isAvailable()) {
                provider = ProcessGlobals.oaidSource
            } else {
                provider = a2.MsaOaidProvider(context)
                if (!provider.isAvailable()) {
                    provider = f4.GmsVivoOaidProvider(context, 0)
                    if (!provider.isAvailable()) {
                        provider = n0.UnsupportedOaidProvider(10)
                    }
                }
                ProcessGlobals.oaidSource = provider
            }
        }
        // Runs on every call, including retries that reuse the cached provider. The provider
        // reports back only through the handler.
        provider.requestId(handler)
    }
}
