/*
 * Handles a drama fetch for the player activity. On success it takes the drama whose id matches
 * activity.dramaId, or else the first in the list, and copies that drama's favorite flag and free
 * count into the activity. Both success and error then reapply params on the UI thread.
 */
package app.drama.platform

import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.elroro.flutter_base.drama.DramaPlayerActivity

class DramaLoadCallback(private val activity: DramaPlayerActivity, private val params: Map<*, *>?) :
    IDJXService.IDJXCallback<Any?> {
    override fun onSuccess(data: Any?, others: DJXOthers?) {
        val list = data as? List<DJXDrama>
        val target = list?.firstOrNull { it.id == activity.dramaId } ?: list?.firstOrNull()
        target?.let {
            activity.favorite = it.isFavor
            // A free count of 0 or less keeps the activity's current freeSet.
            activity.freeSet = it.freeSet.takeIf { free -> free > 0 } ?: activity.freeSet
        }
        activity.runOnUiThread {
            DramaPlayerActivity.applyParams(activity, params)
        }
    }

    override fun onError(error: DJXError) {
        activity.runOnUiThread {
            DramaPlayerActivity.applyParams(activity, params)
        }
    }

}
