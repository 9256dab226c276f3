/*
 * Fills the internal and external cache directories, including a nested subfolder, then asks the
 * cache channel for the total size and clears both. It checks that the directories are left empty
 * but still exist, and that an unknown method is not implemented.
 */
package app.flutter.bridge

import org.robolectric.RuntimeEnvironment
import io.flutter.embedding.engine.FlutterEngine
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppRunner
import testing.call

@RunWith(AppRunner::class)
class CachePluginTest {
    val channel = "com.elroro.flutter_base/app_cache"

    @Test
    fun sizesAndClearsBothCacheDirectories() {
        val app = RuntimeEnvironment.getApplication()
        val engine = FlutterEngine(app)
        engine.plugins.add(CachePlugin())
        File(app.cacheDir, "a.bin").writeBytes(ByteArray(100))
        File(app.cacheDir, "nested/deeper").mkdirs()
        File(app.cacheDir, "nested/deeper/b.bin").writeBytes(ByteArray(30))
        File(app.externalCacheDir, "c.bin").writeBytes(ByteArray(7))

        val size = engine.call(channel, "getCacheSize").value as Map<*, *>
        assertEquals(1, size["code"])
        // 100 + 30 bytes in cacheDir, counting the nested file, plus 7 bytes in externalCacheDir
        // gives 137.
        assertEquals(137L, (size["data"] as Map<*, *>)["sizeBytes"])

        val cleared = engine.call(channel, "clearCache").value as Map<*, *>
        assertEquals(0L, (cleared["data"] as Map<*, *>)["sizeBytes"])
        // Clearing removes the contents but keeps both directories.
        assertTrue(app.cacheDir.isDirectory && app.cacheDir.list()!!.isEmpty())
        assertTrue(app.externalCacheDir!!.isDirectory && app.externalCacheDir!!.list()!!.isEmpty())

        assertTrue(engine.call(channel, "unknown").notImplemented)
    }
}
