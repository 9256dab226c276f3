/*
 * Packs three callbacks into one function object, and the kind decides which one runs. Kind 0
 * takes a preloaded CSJSplashAd and kind 1 takes a preload failure flag. Both share SplashActivity
 * state (preloadedAds, failedIndexes, pendingIndex, shownIndex) and may call showAd once the slot
 * being waited on resolves. The text constructor always sets kind 2, which passes chunks of a text
 * to an operation.
 */
package app.privacy

import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.elroro.flutter_base.SplashActivity
import app.common.AppInfo

class AdLoadCallback : (Any?) -> Any? {
    private val source: Any?
    private val payload: Any?
    private val index: Int
    private val kind: Int

    constructor(
        activity: SplashActivity,
        placeId: String,
        index: Int,
        kind: Int,
    ) {
        this.source = activity
        this.payload = placeId
        this.index = index
        this.kind = kind
    }

    constructor(
        value: CharSequence,
        size: Int,
        operation: (Any?) -> Any?,
    ) {
        this.source = value
        this.payload = operation
        this.index = size
        // Kind 2 routes invoke to the else branch, and index here holds the chunk size.
        this.kind = 2
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = source as SplashActivity
                val placeId = payload as String
                val csjSplashAd = value as CSJSplashAd
                // Once the activity has finished, a late ad is destroyed instead of being cached.
                if (activity.finished) {
                    csjSplashAd.mediationManager?.destroy()
                } else {
                    AppInfo.log("启动页开屏广告预加载完成 placeId=$placeId index=${index + 1}/${activity.adCount}")
                    activity.preloadedAds.put(index, csjSplashAd)
                    // Shows the ad only if this slot is the one being waited for and no ad is on
                    // screen.
                    if (activity.pendingIndex == index && activity.shownIndex == null) {
                        activity.showAd(index)
                    }
                }
                Unit
            }
            1 -> {
                val activity = source as SplashActivity
                val placeId = payload as String
                val isLoadFail = value as Boolean
                if (activity.finished) {
                    return Unit
                }
                AppInfo.log("启动页开屏广告预加载失败 placeId=$placeId isLoadFail=$isLoadFail index=${index + 1}/${activity.adCount}")
                activity.failedIndexes.add(index)
                if (activity.pendingIndex == index && activity.shownIndex == null) {
                    // A failed slot is skipped by moving straight on to the next index.
                    activity.showAd(index + 1)
                }
                Unit
            }
            else -> {
                // Hands on the chunk of up to [index] characters that begins at the given start.
                val text = source as CharSequence
                val operation = payload as (Any?) -> Any?
                val start = value as Int
                // Example: size 10 and start 5 on a 12-character text give end 15, which is
                // clamped to 12. A negative end from overflow also falls back to the text length.
                val end = index + start
                operation(text.subSequence(start, if (end < 0 || end > text.length) text.length else end))
            }
        }
    }
}
