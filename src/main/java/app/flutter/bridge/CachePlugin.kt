/*
 * Reports and clears the app's cache over a method channel. Both calls look at the internal cache
 * directory and the external cache directory, which Android may return as null. "getCacheSize"
 * sums file sizes recursively. "clearCache" deletes everything inside those directories but keeps
 * the directories themselves, then replies with the new size. Every reply is a code/msg/data map
 * sent through result.success, even on failure.
 */
package app.flutter.bridge

import android.content.Context
import app.plugin.result.PluginResultFactory
import com.elroro.flutter_base.plugins.models.PluginResult
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File

class CachePlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    lateinit var appContext: Context
    lateinit var channel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        appContext = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, "com.elroro.flutter_base/app_cache")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getCacheSize") {
            result.success(toMap(cacheSize()))
            return
        }
        if (call.method == "clearCache") {
            // Any exception while deleting or measuring becomes a failure result carrying the
            // exception message, or a fallback text when the message is null.
            runCatching {
                cacheDirs().forEach { dir ->
                    dir?.takeIf { it.exists() }?.listFiles()?.forEach { file ->
                        file.deleteRecursively()
                    }
                }
                // Measuring again after deletion reports what could not be removed; a full clear
                // usually yields 0.
                result.success(toMap(cacheSize()))
            }.onFailure {
                result.success(toMap(PluginResultFactory.createFailure(it.message ?: "clear cache failed")))
            }
            return
        }
        result.notImplemented()
    }

    fun cacheSize(): PluginResult<*> {
        // Null and non-existent directories are dropped before summing, so a missing external
        // cache counts as 0 bytes.
        val size = cacheDirs()
            .filterNotNull()
            .filter { it.exists() }
            .sumOf(::sizeOf)
        return PluginResultFactory.createSuccess(mapOf("sizeBytes" to size))
    }

    fun cacheDirs(): List<File?> {
        return listOf(appContext.cacheDir, appContext.externalCacheDir)
    }

    companion object {
        fun toMap(result: PluginResult<*>): Map<String, Any?> {
            return mapOf(
                "code" to result.code,
                "msg" to result.msg,
                "data" to result.data
            )
        }

        /**
         * Recursive: a file counts its length, and a directory sums its children. A directory
         * holding files of 10 and 20 bytes plus a subfolder with a 5-byte file gives 35. A
         * directory whose listing fails counts as 0.
         */
        fun sizeOf(file: File): Long {
            if (!file.exists()) {
                return 0L
            }
            if (file.isFile) {
                return file.length()
            }
            return file.listFiles()?.sumOf(::sizeOf) ?: 0L
        }

        /**
         * Children are deleted first because File.delete does not remove a non-empty directory.
         */
        fun File.deleteRecursively() {
            if (!exists()) {
                return
            }
            if (isDirectory) {
                listFiles()?.forEach { it.deleteRecursively() }
            }
            delete()
        }
    }
}
