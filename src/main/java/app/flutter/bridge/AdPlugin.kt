/*
 * Bridges a Flutter method channel to ad loading and a splash screen. "initSdk" parses a JSON
 * config into AdConfig and starts AdLoader. "showReward" and "showInterstitial" map a place id to
 * an ad unit code and pass AdLoader a listener that holds the channel result and answers later.
 * "showSplash" starts SplashActivity for a result, with a listener registered under a matching
 * request code. onAttachedToEngine must run before any call because it sets appContext and
 * channel. The three ad calls need an attached activity binding; without one they report an error
 * through ResultReporter.
 */
package app.flutter.bridge

import android.content.Context
import app.plugin.result.PluginResultFactory
import android.content.Intent
import com.elroro.flutter_base.SplashActivity
import com.elroro.flutter_base.plugins.models.PluginResult
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import app.ads.AdLoader
import app.settings.AdConfig
import app.common.JsonUtils
import app.report.ResultReporter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * AdPlugin 负责 Flutter 与 Android 广告 SDK 之间的桥接逻辑。
 */
class AdPlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * Main-dispatcher coroutine scope, cancelled in onDetachedFromEngine when the plugin leaves
     * the engine.
     */
    val scope = MainScope()
    lateinit var appContext: Context
    lateinit var channel: MethodChannel
    /**
     * Nulled on every kind of activity detach, including config changes, so each ad call re-checks
     * it rather than caching the activity.
     */
    var activityBinding: ActivityPluginBinding? = null
    /**
     * Each splash call takes the current value and increments it, so pending splash listeners get
     * distinct codes: 100, then 101, and so on.
     */
    var splashRequestCode = 100

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        appContext = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, "com.elroro.flutter_base/ad_plugin")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        scope.cancel()
        activityBinding = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityBinding = binding
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activityBinding = binding
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activityBinding = null
    }

    override fun onDetachedFromActivity() {
        activityBinding = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "initSdk" -> {
                val cachedToken = AdConfig.userToken
                // If the groMoreConfig argument is missing, the !! throws here, before any reply
                // is sent.
                val json = call.argument<String>("groMoreConfig")!!
                // GroMoreConfigType carries the full generic type so Gson builds a GroMoreConfig
                // rather than a raw map.
                AdConfig.groMoreConfig = JsonUtils.gson.fromJson(json, GroMoreConfigType().type)
                AdLoader.initSdk(appContext)
                // The reply goes out as soon as AdLoader.initSdk returns; it is a JSON success
                // result with null data.
                result.success(JsonUtils.toJson(PluginResultFactory.createSuccess(null)))
                return
            }

            "showReward" -> {
                activityBinding?.let { binding ->
                    val placeId = call.argument<String>("placeId").orEmpty()
                    // Stays empty when no config has been loaded or the place id has no entry in
                    // adUnitConfig; the empty string is then passed to AdLoader unchanged.
                    var adCode = ""
                    AdConfig.groMoreConfig?.let { config ->
                        config.adUnitConfig[placeId]?.let { adCode = it }
                    }
                    // No reply is sent here; the RewardVideoAd listener owns the result and
                    // answers when the ad fails, finishes or is closed.
                    AdLoader.loadRewardVideoAd2(
                        userId = AdConfig.userToken,
                        activity = binding.activity,
                        adUnitId = adCode,
                        rewardAdListener = RewardVideoAd(
                            adUnitId = adCode,
                            placeId = placeId,
                            result = result
                        )
                    )
                    // Returning from inside let leaves onMethodCall, so neither the error report
                    // below nor notImplemented runs.
                    return
                }
                // Reached only when no activity is attached.
                ResultReporter.reportError(PluginResult, "Activity unavailable for reward ad", result)
                return
            }

            "showInterstitial" -> {
                activityBinding?.let { binding ->
                    val placeId = call.argument<String>("placeId").orEmpty()
                    var adCode = ""
                    AdConfig.groMoreConfig?.let { config ->
                        config.adUnitConfig[placeId]?.let { adCode = it }
                    }
                    // As with the reward ad, InterstitialResultTracker holds the result and is
                    // responsible for the eventual reply.
                    AdLoader.loadInterstitialAd(
                        userId = AdConfig.userToken,
                        activity = binding.activity,
                        adUnitId = adCode,
                        interstitialAdListener = InterstitialResultTracker(adUnitId = adCode, placeId = placeId, result = result)
                    )
                    return
                }
                ResultReporter.reportError(PluginResult, "Activity unavailable for interstitial ad", result)
                return
            }

            "showSplash" -> {
                activityBinding?.let { binding ->
                    val showLoading = call.argument<Boolean>("showLoading")
                    val placeIds: Array<String> = call.argument<List<String>>("placeIds")
                        ?.toTypedArray() ?: emptyArray()
                    // A missing count defaults to 1.
                    val maxSplashAdCount = call.argument<Int>("maxSplashAdCount") ?: 1
                    // The listener gets the value before the increment, and the request code below
                    // is the field minus one. With the field at 100, both use 100 and the field
                    // becomes 101, so the listener and the activity result match.
                    binding.addActivityResultListener(SplashResultListener(splashRequestCode++, result, binding))
                    binding.activity.startActivityForResult(
                        Intent(binding.activity, SplashActivity::class.java).also {
                            it.putExtra("place_ids", placeIds)
                            it.putExtra("for_result", true)
                            it.putExtra("max_splash_ad_count", maxSplashAdCount)
                        },
                        splashRequestCode - 1
                    )
                    return
                }
                ResultReporter.reportError(PluginResult, "Activity unavailable for splash ad", result)
                return
            }
        }
        // Reached for any method name other than the four handled above.
        result.notImplemented()
    }
}
