package start

import android.content.Intent
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlin.system.exitProcess
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import testing.AppRunner
import testing.Host

/**
 * The start: runs the app under Robolectric as Android would (MyApp, then the launcher activity),
 * then plays the Dart side and the host's input from a script, one step a line:
 *   tap TEXT | press N (the Nth clickable view) | link N (the Nth link in a text) | call CHANNEL METHOD [JSON] | listen CHANNEL | cancel CHANNEL | view TYPE ID [JSON]
 *   intent ACTION [key=value | key:int=value | key:bool=value ...] | background | foreground | back | wait MS
 *   sdk NAME [JSON] (an SDK-side job run from its host, [SdkHost])
 * After each step it prints the activity on top, its visible texts, and what reached the Dart side.
 */
object AppStart {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("start.script", args.getOrElse(0) { "start/script.txt" })
        val result = JUnitCore.runClasses(AppStartRun::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(AppRunner::class)
class AppStartRun {
    var printedToDart = 0

    @Test
    fun run() {
        val backend = server.BackendServer(java.nio.file.Paths.get("stubs/server")).start()
        System.setProperty("app.backend.baseUrl", backend)
        println("> launch (backend at $backend)")
        val host = Host().launch()
        report(host)
        for (line in File(System.getProperty("start.script")).readLines().map { it.trim() }) {
            if (line.isEmpty() || line.startsWith("#")) continue
            println("> $line")
            val parts = line.split(" ", limit = 4)
            when (parts[0]) {
                "tap" -> host.tap(line.removePrefix("tap "))
                "press" -> host.press(parts[1].toInt())
                "link" -> host.link(parts[1].toInt())
                "call" -> host.engine.dartExecutor.callFromDart(parts[1], parts[2], parts.getOrNull(3)?.let { value(JSONObject(it)) }, Printer("${parts[1]} ${parts[2]}"))
                "listen" -> host.engine.dartExecutor.listenFromDart(parts[1], null, Printer(parts[1]))
                "cancel" -> host.engine.dartExecutor.cancelFromDart(parts[1], null)
                "view" -> host.engine.platformViewRegistry.createView(parts[1], parts[2].toInt(), parts.getOrNull(3)?.let { value(JSONObject(it)) })
                "intent" -> host.deliver(intent(host, line.split(" ").drop(1)))
                "background" -> host.background()
                "foreground" -> host.foreground()
                "back" -> host.back()
                "wait" -> host.settle(parts[1].toLong())
                "sdk" -> line.split(" ", limit = 3).let { println("  sdk ${it[1]}: ${SdkHost.run(host, it[1], JSONObject(it.getOrElse(2) { "{}" }))}") }
                else -> println("  unknown step")
            }
            if (parts[0] == "sdk") continue
            host.settle(300)
            report(host)
        }
    }

    fun report(host: Host) {
        println("  top: ${host.top?.javaClass?.name}")
        println("  texts: ${host.visibleTexts()}")
        val activity = host.find(io.flutter.embedding.android.FlutterFragmentActivity::class.java) ?: return
        val sent = activity.flutterEngine.dartExecutor.sentToDart
        while (printedToDart < sent.size) {
            val (channel, call) = sent[printedToDart++].let { it[0] as String to it[1] as MethodCall }
            println("  to Dart: $channel ${call.method} ${call.arguments}")
        }
    }

    fun intent(host: Host, words: List<String>): Intent {
        val intent = Intent(words[0]).setClassName(host.top!!, "com.elroro.flutter_base.MainActivity")
        for (w in words.drop(1)) {
            val (key, v) = w.split("=", limit = 2)
            when {
                key.endsWith(":int") -> intent.putExtra(key.removeSuffix(":int"), v.toInt())
                key.endsWith(":bool") -> intent.putExtra(key.removeSuffix(":bool"), v.toBoolean())
                else -> intent.putExtra(key, v)
            }
        }
        return intent
    }

    fun value(v: Any?): Any? = when (v) {
        is JSONObject -> v.keys().asSequence().associateWith { value(v.get(it)) }
        is JSONArray -> (0 until v.length()).map { value(v.get(it)) }
        JSONObject.NULL -> null
        else -> v
    }

    class Printer(val name: String) : MethodChannel.Result, EventChannel.EventSink {
        override fun success(result: Any?) = println("  reply $name: $result")
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = println("  error $name: $errorCode $errorMessage")
        override fun notImplemented() = println("  notImplemented $name")
        override fun endOfStream() = println("  end $name")
    }
}
