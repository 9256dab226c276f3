/*
 * Moves the favorite service result onto the UI thread. Success and error both post a
 * FavoriteResultRunnable that carries the target state and the wrapped applyFavorResult. The two
 * cases differ only in the final argument, 1 or 0.
 */
package app.drama.platform

import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.elroro.flutter_base.drama.DramaPlayerActivity

class FavorServiceCallback(
    private val activity: DramaPlayerActivity,
    private val targetFavorState: Boolean,
    private val applyFavorResult: (Boolean) -> Unit
) : IDJXService.IDJXCallback<Any?> {
    override fun onSuccess(data: Any?, others: DJXOthers?) {
        activity.runOnUiThread(FavoriteResultRunnable(activity, targetFavorState, FavorResultCallback(applyFavorResult), 1))
    }

    override fun onError(error: DJXError) {
        activity.runOnUiThread(FavoriteResultRunnable(activity, targetFavorState, FavorResultCallback(applyFavorResult), 0))
    }
}
