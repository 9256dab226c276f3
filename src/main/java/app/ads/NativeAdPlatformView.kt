/*
 * Hosts a GroMore feed ad as a Flutter platform view and reports back to Flutter over a per-view
 * MethodChannel. The creation args supply the place id, which the ad config maps to an ad unit.
 * The ad loads only when a non-empty unit is found. dispose destroys the held feed ad and empties
 * its container.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTFeedAd
import app.plugin.DislikeHeightNotifier
import app.settings.AdConfig
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class NativeAdPlatformView(
    context: Context,
    activity: Activity,
    messenger: BinaryMessenger,
    viewId: Int,
    args: Map<String, Any>?
) : PlatformView {

    val adView = DramaOverlayView(context)

    override fun getView(): View = adView

    /**
     * This is initialized before init runs, because AdCallback sends height changes through this
     * channel.
     */
    val channel = MethodChannel(messenger, "com.elroro.flutter_base/native_ad_view_$viewId")

    init {
        val placeId = args?.get("placeId") as? String ?: ""
        val adUnitId = AdConfig.groMoreConfig?.adUnitConfig?.get(placeId) ?: ""

        if (adUnitId.isNotEmpty()) {
            adView.loadAd(activity, adUnitId, placeId, emptyMap(),
                DislikeHeightNotifier(this, 8),
                AdCallback(0, placeId, this),
                NativeAdLoadCallback(0, placeId, this)
            )
        }
    }
    override fun dispose() {
        (adView.dramaData as TTFeedAd?)?.destroy()
        adView.dramaData = null
        (adView.adContainer as FrameLayout).removeAllViews()
    }
}
