package app.common

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Looper
import com.meizu.flyme.openidsdk.OpenIdProvider
import com.samsung.android.deviceidservice.DeviceIdService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import repeackage.com.samsung.android.deviceidservice.IDeviceIdService

@RunWith(RobolectricTestRunner::class)
class MarketInitializerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The resolver keeps its id and chosen provider per process; each test is a fresh process. */
    @Before
    fun freshProcess() {
        ReflectionHelpers.setStaticField(MarketInitializer::class.java, "initialized", false)
        ReflectionHelpers.setStaticField(MarketInitializer::class.java, "requested", false)
        ReflectionHelpers.setStaticField(MarketInitializer::class.java, "result", "")
        kotlin.collections.l_2.k = null
    }

    private fun device(maker: String) {
        ShadowBuild.setManufacturer(maker)
        ShadowBuild.setBrand(maker.lowercase())
    }

    /** Calls awaitInit as a coroutine and lets the main looper deliver what the device posts. */
    private fun awaitOaid(): String {
        val call = CoroutineScope(Dispatchers.Unconfined).async { MarketInitializer.awaitInit(app) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("awaitInit did not finish", call.isCompleted)
        return runBlocking { call.await() }
    }

    @Test
    fun samsungAnswersTheIdOfItsDeviceIdService() {
        device("samsung")
        val pkg = "com.samsung.android.deviceidservice"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })
        val binder = Robolectric.setupService(DeviceIdService::class.java).onBind(null)
        val intent = Intent().setClassName(pkg, "$pkg.DeviceIdService")
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, binder)

        val oaid = awaitOaid()
        assertTrue(oaid.isNotEmpty())
        assertEquals(IDeviceIdService.Stub.asInterface(binder).oaid, oaid)
    }

    @Test
    fun meizuAnswersTheIdOfItsOpenIdProvider() {
        device("Meizu")
        val authority = "com.meizu.flyme.openidsdk"
        val provider = Robolectric.setupContentProvider(OpenIdProvider::class.java, authority)
        shadowOf(app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            this.authority = authority
            packageName = authority
            name = OpenIdProvider::class.java.name
        })

        val oaid = awaitOaid()
        val stored = provider.query(Uri.parse("content://$authority/"), null, null, arrayOf("oaid"), null)!!
            .use { it.moveToFirst(); it.getString(0) }
        assertTrue(oaid.isNotEmpty())
        assertEquals(stored, oaid)
    }

    @Test
    fun aMakerNoProviderServesEndsWithAnEmptyId() {
        device("Sony")
        assertEquals("", awaitOaid())
        // The id is kept: a later call answers at once.
        assertEquals("", awaitOaid())
    }
}
