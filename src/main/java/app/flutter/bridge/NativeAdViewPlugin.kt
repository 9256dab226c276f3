package app.flutter.bridge

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

import app.ads.DramaPlatformViewFactory

class NativeAdViewPlugin : FlutterPlugin, ActivityAware {
    private var binding: FlutterPlugin.FlutterPluginBinding? = null
    private var factory: DramaPlatformViewFactory? = null
    override fun onAttachedToEngine(b: FlutterPlugin.FlutterPluginBinding) {
        binding = b
    }

    override fun onDetachedFromEngine(b: FlutterPlugin.FlutterPluginBinding) {
        binding = null
        factory = null
    }

    /**
     * If the engine binding is already null, the safe call skips registration and does not
     * evaluate its arguments, so the !! below only runs while binding is set. Once registered,
     * a later activity takes the place of the one the factory keeps.
     */
    override fun onAttachedToActivity(b: ActivityPluginBinding) {
        factory?.let { it.activity = b.getActivity(); return }
        binding?.platformViewRegistry?.registerViewFactory(
            "com.elroro.flutter_base/native_ad_view",
            DramaPlatformViewFactory(b.getActivity(), this.binding!!.binaryMessenger).also { factory = it }
        )
    }

    override fun onDetachedFromActivity() {
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    /**
     * The factory takes the new activity after a configuration change.
     */
    override fun onReattachedToActivityForConfigChanges(b: ActivityPluginBinding) {
        onAttachedToActivity(b)
    }
}
