/*
 * Passes each animation frame's value to SplashActivity.setProgressWidth. Both kind branches do
 * the same thing, and the animator must produce Int values.
 */
package app.privacy

import android.animation.ValueAnimator
import com.elroro.flutter_base.SplashActivity

class SplashProgressListener(
    private val activity: SplashActivity,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(anim: ValueAnimator) {
        when (kind) {
            0 -> activity.setProgressWidth(anim.animatedValue as Int)
            else -> activity.setProgressWidth(anim.animatedValue as Int)
        }
    }
}
