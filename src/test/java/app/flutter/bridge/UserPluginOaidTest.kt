/*
 * Checks the user plugin's getOaid on a bare FlutterEngine for one simulated device maker after
 * another, all in a single test. For each maker, on resets MarketInitializer's static fields and
 * the process-wide oaidSource, sets the Build manufacturer and brand, lets a helper register that
 * vendor's service or content provider in Robolectric, and asserts that getOaid answers the id the
 * helper read straight from it. The reset runs before each maker, so a provider chosen for one
 * maker cannot carry over to the next. Before any maker is set up, a call made without consent
 * answers code 0.
 */
package app.flutter.bridge

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.net.Uri
import app.common.MarketInitializer
import app.common.PrefsUtil
import app.oaid.HuaweiOaidSupport
import app.oaid.OaidServiceConnection
import com.huawei.hwid.OpenDeviceIdService
import com.meizu.flyme.openidsdk.OpenIdProvider
import com.samsung.android.deviceidservice.DeviceIdService
import io.flutter.embedding.engine.FlutterEngine
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import repeackage.com.samsung.android.deviceidservice.IDeviceIdService
import testing.AppRunner
import testing.callAndWait

@RunWith(AppRunner::class)
class UserPluginOaidTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The plugin is added once and this engine is shared by every case, so only the static resets
     * in on keep the makers apart.
     */
    private val engine = FlutterEngine(app).also { it.plugins.add(UserPlugin()) }

    /** getOaid as the Dart side calls it; the reply comes once the device's provider has answered. */
    private fun getOaid(): JSONObject {
        val reply = engine.callAndWait("com.elroro.flutter_base/user_plugin", "getOaid")
        assertEquals(1, reply.done)
        return JSONObject(reply.value as String)
    }

    /**
     * A fresh process on a device of [maker]: the resolver's per-process id and chosen provider are
     * cleared, and [services] registers the device's vendor services and gives the id they hold,
     * which getOaid must answer.
     */
    private fun on(maker: String, services: () -> String) {
        ReflectionHelpers.setStaticField(MarketInitializer::class.java, "initialized", false)
        ReflectionHelpers.setStaticField(MarketInitializer::class.java, "requested", false)
        ReflectionHelpers.setStaticField(MarketInitializer::class.java, "result", "")
        // Clearing the chosen source means the provider is picked again for the new maker; the
        // check after the first two-step maker case reads this same field.
        kotlin.collections.ProcessGlobals.oaidSource = null
        ShadowBuild.setManufacturer(maker)
        ShadowBuild.setBrand(maker.lowercase())
        val held = services()
        // held is read before getOaid, so the expected id comes from the registered service
        // itself; the maker is the assertion message, so a failure names the device case.
        assertEquals(maker, held, getOaid().getJSONObject("data").getString("oaid"))
    }

    private fun samsungDeviceIdService(): String {
        val pkg = "com.samsung.android.deviceidservice"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })
        // onBind(null) on the real service class gives its binder; registering it for this intent
        // means a bindService with that intent receives it.
        val binder = Robolectric.setupService(DeviceIdService::class.java).onBind(null)
        val intent = Intent().setClassName(pkg, "$pkg.DeviceIdService")
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, binder)
        // The expected id is read through the same AIDL stub a client would use, so it is whatever
        // the service returns.
        return IDeviceIdService.Stub.asInterface(binder).oaid
    }

    private fun huaweiOpenDeviceIdService(): String {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.hwid" })
        val binder = Robolectric.setupService(OpenDeviceIdService::class.java).onBind(null)
        val intent = Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid")
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, OpenDeviceIdService::class.java), binder)
        // The id is read with the app's own OaidServiceConnection.readString, using the service's
        // descriptor and transaction code 1.
        return OaidServiceConnection.readString(binder, OpenDeviceIdService.DESCRIPTOR, 1)
    }

    private fun meizuOpenIdProvider(): String {
        val authority = "com.meizu.flyme.openidsdk"
        val provider = Robolectric.setupContentProvider(OpenIdProvider::class.java, authority)
        shadowOf(app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            this.authority = authority
            packageName = authority
            name = OpenIdProvider::class.java.name
        })
        // The query passes oaid in the selection-arguments position and reads column 0 of the
        // first row; !! fails the test if no cursor comes back.
        return provider.query(Uri.parse("content://$authority/"), null, null, arrayOf("oaid"), null)!!
            .use { it.moveToFirst(); it.getString(0) }
    }

    /** getOaid: refused without consent; otherwise the id of the provider for the maker, or "" where none serves. */
    @Test
    fun getOaidAnswersTheIdOfTheProviderForTheMaker() {
        PrefsUtil.put("has_agreed_privacy", false)
        val refused = getOaid()
        assertEquals(0, refused.getInt("code"))
        assertEquals("privacy not agreed", refused.getString("msg"))

        PrefsUtil.put("has_agreed_privacy", true)
        // No vendor service is registered for this maker, so the expected answer is the empty
        // string.
        on("Sony") { "" }
        on("samsung", ::samsungDeviceIdService)
        on("Meizu", ::meizuOpenIdProvider)
        // HMS Core under a later package name still picks the Huawei provider.
        on("HUAWEI") { shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.hms" }); "" }
        // Only a package is installed in this case, with no service bound, so the id is empty; yet
        // the source picked must be HuaweiOaidSupport.
        assertTrue(kotlin.collections.ProcessGlobals.oaidSource is HuaweiOaidSupport)
        // The same maker again, now with the service bound and the chosen source reset by on, so
        // the answer is the service's id.
        on("HUAWEI", ::huaweiOpenDeviceIdService)
    }
}
