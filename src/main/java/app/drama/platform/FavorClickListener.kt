/*
 * Toggles the current drama's favorite state when the button is clicked. The button is disabled
 * and the opposite of favorState becomes the target, then favorDrama is called with a callback.
 * applyFavorResult re-enables the button and, on success only, stores the target in favorState and
 * the activity and changes the label. If the SDK has not started or the call throws, a toast is
 * shown and a failed result is applied.
 */
package app.drama.platform

import android.util.Log
import android.view.View
import android.widget.TextView
import com.bytedance.sdk.djx.DJXSdk
import com.elroro.flutter_base.drama.DramaPlayerActivity
import kotlin.jvm.internal.Ref

class FavorClickListener(
    private val favorButton: TextView,
    private val favorState: Ref.BooleanRef,
    private val activity: DramaPlayerActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        favorButton.isEnabled = false
        // The target is captured at click time, so the eventual result applies the state that was
        // requested, not one read later.
        val targetFavorState = !favorState.element

        fun applyFavorResult(success: Boolean) {
            favorButton.isEnabled = true
            if (!success) return
            favorState.element = targetFavorState
            activity.favorite = targetFavorState
            favorButton.text = if (targetFavorState) "已收藏" else "收藏"
        }

        // If the SDK has not started, favorDrama is never called.
        if (!DJXSdk.isStartSuccess()) {
            activity.runOnUiThread {
                android.widget.Toast.makeText(
                    activity,
                    "短剧服务未初始化",
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            }
            applyFavorResult(false)
            return
        }

        // runCatching only catches exceptions thrown synchronously by favorDrama. Asynchronous
        // outcomes arrive through FavorServiceCallback instead.
        runCatching {
            DJXSdk.service().favorDrama(
                activity.dramaId,
                activity.episodeIndex,
                targetFavorState,
                FavorServiceCallback(activity, targetFavorState) { success ->
                    applyFavorResult(success)
                }
            )
        }.onFailure { error ->
            Log.e("DramaPlayerActivity", "favorDrama failed", error)
            val message = if (targetFavorState) {
                "收藏失败"
            } else {
                "取消收藏失败"
            }
            activity.runOnUiThread {
                android.widget.Toast.makeText(
                    activity,
                    message,
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            }
            applyFavorResult(false)
        }
    }
}
