package okhttp3

import android.app.Dialog
import app.common.PrefsUtil
import com.elroro.flutter_base.SplashActivity
import com.elroro.flutter_base.network.models.AppConfResult

/**
 * The privacy dialog's agree action: stores the consent, closes the dialog and goes on with the
 * splash flow.
 */
class PrivacyAgreeAction(
    private val kind: Int,
    private val dialog: Dialog,
    private val activity: SplashActivity,
    private val appConf: AppConfResult,
) : () -> Any {
    override fun invoke(): Any {
        PrefsUtil.put("has_agreed_privacy", true)
        dialog.dismiss()
        SplashActivity.runSplashFlow(activity, appConf)
        return Unit
    }
}
