/*
 * Hosts the SDK's draw-style drama feed inside a Flutter platform view by putting the widget's
 * fragment into a FrameLayout with a generated id, nested in the container that is returned. The
 * first load waits for a posted call, and it is skipped if the activity is finishing or destroyed.
 * An attach listener reloads when drawWidget is null and disposes on detach while the activity is
 * alive. loadDrama turns the creation params into detail and draw configuration, stores the widget
 * and commits its fragment under a tag. dispose uses that tag to remove the fragment, then
 * destroys and clears the widget, so a null drawWidget marks that a load is needed.
 */
package app.drama.platform

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams
import io.flutter.plugin.platform.PlatformView

class DramaDrawPlatformView(
    context: Context,
    val activity: FragmentActivity,
    viewId: Int,
    params: Map<String, Any?>?
) : PlatformView {
    val container: FrameLayout = FrameLayout(context)
    val fragmentHost: FrameLayout = FrameLayout(context)
    /**
     * The tag includes the platform view id, so dispose finds this view's fragment and not another
     * feed's in the shared fragment manager.
     */
    val fragmentTag = "pangle_drama_draw_$viewId"
    var drawWidget: IDJXWidget? = null
    var overlay: DrawOverlay? = null

    init {
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Fragment transactions target their host by view id, so the host needs a unique id before
        // the replace call in loadDrama.
        fragmentHost.id = View.generateViewId()
        fragmentHost.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        container.addView(fragmentHost)
        container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // A view disposed on detach loads again once it is back.
            override fun onViewAttachedToWindow(v: View) {
                v.post { if (drawWidget == null && !activity.isFinishing && !activity.isDestroyed) loadDrama(params) }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Disposal on detach is skipped when the activity itself is finishing or
                // destroyed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    dispose()
                }
            }
        })

        container.post {
            if (activity.isFinishing || activity.isDestroyed) return@post
            loadDrama(params)
        }
    }

    fun loadDrama(params: Map<String, Any?>?) {
        // Missing or non-numeric values fall back to 5 free episodes, a topDramaId of 0 and an
        // overlay inset of 0 dp. Any Number is accepted and truncated, so a Dart 3.0 becomes 3.
        // freeSet feeds both the unlock config and dramaFree.
        val freeSet = ((params?.get("freeSet") as? Number)?.toInt() ?: 5)
        val topDramaId = (params?.get("topDramaId") as? Number)?.toLong() ?: 0L
        val overlayBottomInsetDp = ((params?.get("overlayBottomInsetDp") as? Number)?.toInt() ?: 0)
        val detailConfig = DJXDramaDetailConfig.obtain(
            DJXDramaUnlockAdMode.MODE_COMMON,
            freeSet,
            DrawUnlockListener(activity)
        )
            .hideBack(true, null)
            .infiniteScrollEnabled(true)
            .listener(DramaListener())
        val drawParams = DJXWidgetDrawParams.obtain()
            .drawContentType(1)
            .drawChannelType(1)
            .hideChannelName(true)
            .hideDramaInfo(true)
            .hideDramaEnter(true)
            .detailConfig(detailConfig)
            .dramaFree(freeSet)
            .enableRefresh(true)
            .hideClose(true, null)

        // A topDramaId of 0 or less leaves the pinned drama unset.
        if (topDramaId > 0L) {
            drawParams.topDramaId(topDramaId)
        }
        drawParams.listener(DramaDrawListener(this, freeSet, overlayBottomInsetDp))

        drawWidget = DJXSdk.factory().createDraw(drawParams)
        // commitNow attaches the fragment synchronously. Allowing state loss lets the commit go
        // ahead even after the activity's state has been saved.
        activity.supportFragmentManager.beginTransaction()
            .replace(fragmentHost.id, drawWidget!!.getFragment(), fragmentTag)
            .commitNowAllowingStateLoss()
    }

    override fun getView(): View = container

    override fun dispose() {
        val fragment = activity.supportFragmentManager.findFragmentByTag(fragmentTag)
        // Fragment removal is skipped once state is saved, but the widget is still destroyed and
        // nulled, so a later attach can load again.
        if (fragment != null && !activity.supportFragmentManager.isStateSaved) {
            activity.supportFragmentManager.beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
        }
        drawWidget?.destroy()
        drawWidget = null
    }
}
