/*
 * Runs one of two suspend jobs picked by the type given to PrivacyDialogCoroutine, which is itself
 * a suspend function taking a CoroutineScope. With type 0 it initializes the app SDK through
 * SplashActivity. It then either goes straight to the splash flow, when AdConfig.hasAgreedPrivacy
 * is set, or builds a consent dialog in code. That dialog's two links and two buttons pass the
 * activity, the dialog and the AppConfResult on to SplashTask, PrivacyAgreeAction and
 * ConnectionTask. With type 1 it calls ApiService.fetch and maps the body, or any exception, to
 * ApiSuccess or ApiError. The captured object must match the type, because each branch casts it
 * with as, which throws ClassCastException on a mismatch.
 */
package app.privacy

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elroro.flutter_base.SplashActivity
import com.elroro.flutter_base.network.models.AppConfResult

import api.ApiService
import app.common.AppInfo
import kotlinx.coroutines.CoroutineScope
import okhttp3.PrivacyAgreeAction
import response.ApiError
import response.ApiSuccess
import app.settings.AdConfig
import app.webview.ClickDispatcher

import kotlin.math.min

import com.qyquguomfdjqj.funfruit.R

// type 0 shows the privacy consent dialog for a SplashActivity,
// type 1 requests the app configuration through an ApiService.
class PrivacyDialogCoroutine(
    private val captured: Any,
    private val type: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Any type other than 0 takes the config branch, so a type of 2 or -1 also casts captured
        // to ApiService.
        return if (type == 0) {
            showPrivacyDialog(captured as SplashActivity)
        } else {
            fetchConfig(captured as ApiService)
        }
    }

    private suspend fun showPrivacyDialog(activity: SplashActivity): Any? {
        // The SDK is initialized before the consent check, so both the direct splash flow and
        // every dialog action get the same appConf.
        val appConf: AppConfResult = SplashActivity.initAppSdk(activity)
        if (AdConfig.hasAgreedPrivacy) {
            // Consent already given: no dialog is built and the splash flow starts at once.
            SplashActivity.runSplashFlow(activity, appConf)
        } else if (!activity.finished && !activity.isFinishing && !activity.isDestroyed) {
            // Reached only when the activity is neither flagged finished nor finishing nor
            // destroyed; otherwise nothing is shown and the method still returns Unit.
            val dialog = Dialog(activity)
            // With back and outside taps disabled, the dialog can only be left through one of the
            // two clickable labels added below.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            val root = FrameLayout(activity).apply {
                layoutParams = ViewGroup.LayoutParams(-1, -1)
            }
            // The card width is capped by the screen width minus a margin. For example, if dp(320)
            // returns 960 and dp(40) returns 120 on a 1080-pixel-wide display, the width is
            // min(960, 960) = 960; on a 900-pixel display it is min(960, 780) = 780.
            val contentWidth = min(activity.dp(320), activity.resources.displayMetrics.widthPixels - activity.dp(40))
            val radius = activity.dp(24).toFloat()
            // The card gets a vertical three-colour gradient with the same rounded corners on
            // every side.
            val card = FrameLayout(activity).apply {
                background = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(Color.rgb(255, 231, 210), Color.rgb(255, 248, 244), Color.WHITE)
                ).apply { shape = GradientDrawable.RECTANGLE; cornerRadius = radius }
            }
            val stack = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(activity.dp(24), activity.dp(23), activity.dp(24), activity.dp(24))
            }
            // The stack fills the card's width and wraps its height, so the card grows with its
            // content.
            card.addView(stack, FrameLayout.LayoutParams(-1, -2))
            // Gravity.CENTER centres the fixed-width card inside the full-size root.
            root.addView(card, FrameLayout.LayoutParams(contentWidth, -2, Gravity.CENTER))

            // The badge is rotated by 3 degrees and raised by elevation so it casts a shadow above
            // the card.
            val badge = FrameLayout(activity).apply {
                rotation = 3f
                background = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(Color.rgb(242, 110, 10), Color.rgb(255, 177, 31))
                ).apply { cornerRadius = activity.dp(16).toFloat() }
                elevation = activity.dp(8).toFloat()
            }
            badge.addView(
                ImageView(activity).apply {
                    setImageResource(R.drawable.ic_privacy_shield)
                    setColorFilter(Color.WHITE)
                },
                FrameLayout.LayoutParams(activity.dp(24), activity.dp(30), Gravity.CENTER)
            )
            // The badge is a 68 by 68 square that holds the white-tinted shield icon centred
            // inside it.
            stack.addView(badge, LinearLayout.LayoutParams(activity.dp(68), activity.dp(68)).apply {
                bottomMargin = activity.dp(23)
            })

            stack.addView(TextView(activity).apply {
                text = "\u7528\u6237\u534f\u8bae\u4e0e\u9690\u79c1\u653f\u7b56"
                setTextColor(Color.rgb(1, 0, 0))
                typeface = Typeface.DEFAULT_BOLD
                gravity = Gravity.CENTER
                includeFontPadding = false
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }, LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = activity.dp(15) })

            val whole = SpannableString(
                "\u6b22\u8fce\u4f7f\u7528\u8da3\u679c\u77ed\u5267APP\uff01\u4e3a\u4fdd\u969c\u60a8\u7684\u5408\u6cd5\u6743\u76ca\uff0c\u4f7f\u7528\u524d\u8bf7\u4ed4\u7ec6\u9605\u8bfb\u300a\u8da3\u679c\u77ed\u5267APP\u7528\u6237\u534f\u8bae\u300b\u4e0e\u300a\u8da3\u679c\u77ed\u5267APP\u9690\u79c1\u653f\u7b56\u300b\uff0c\u4e86\u89e3\u670d\u52a1\u89c4\u5219\u53ca\u4e2a\u4eba\u4fe1\u606f\u5904\u7406\u7ec6\u8282\u3002\n\u70b9\u51fb\u201c\u540c\u610f\u5e76\u7ee7\u7eed\u201d\uff0c\u5373\u89c6\u4e3a\u60a8\u5df2\u5b8c\u6574\u9605\u8bfb\u3001\u5145\u5206\u7406\u89e3\u5e76\u81ea\u613f\u63a5\u53d7\u4e0a\u8ff0\u534f\u8bae\u53ca\u653f\u7b56\u5168\u90e8\u6761\u6b3e\uff08\u542b\u540e\u7eed\u66f4\u65b0\u5185\u5bb9\uff09\uff0c\u540c\u610f\u6211\u4eec\u6309\u7ea6\u5b9a\u63d0\u4f9b\u670d\u52a1\u3001\u5904\u7406\u76f8\u5173\u4fe1\u606f\u3002"
            )
            // Each span gets its own SplashTask, built with index 0 for the first link and 1 for
            // the second, along with the activity and appConf.
            val termsClick = SplashTask(activity, appConf, 0)
            val termsStart = whole.indexOf("\u300a\u8da3\u679c\u77ed\u5267APP\u7528\u6237\u534f\u8bae\u300b")
            // indexOf returns -1 when the bracketed phrase is absent from the body text, and the
            // span is then skipped instead of being set with a negative start.
            if (termsStart >= 0) {
                // The span covers exactly the bracketed phrase, from its start index to start plus
                // its length.
                whole.setSpan(
                    ClickableLinkSpan(termsClick),
                    termsStart,
                    termsStart + "\u300a\u8da3\u679c\u77ed\u5267APP\u7528\u6237\u534f\u8bae\u300b".length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            val privacyClick = SplashTask(activity, appConf, 1)
            val privacyStart = whole.indexOf("\u300a\u8da3\u679c\u77ed\u5267APP\u9690\u79c1\u653f\u7b56\u300b")
            if (privacyStart >= 0) {
                whole.setSpan(
                    ClickableLinkSpan(privacyClick),
                    privacyStart,
                    privacyStart + "\u300a\u8da3\u679c\u77ed\u5267APP\u9690\u79c1\u653f\u7b56\u300b".length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            stack.addView(TextView(activity).apply {
                text = whole
                // Without LinkMovementMethod, the TextView would not pass taps to the
                // ClickableLinkSpan ranges, and the links would do nothing.
                movementMethod = LinkMovementMethod.getInstance()
                // A transparent highlight hides the background flash that a tapped link would
                // otherwise show.
                highlightColor = Color.TRANSPARENT
                setTextColor(Color.rgb(116, 113, 111))
                includeFontPadding = false
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                // Extra line spacing scales with screen density. For example, at density 3.0 it
                // adds 6.8 × 3.0 = 20.4 px between lines.
                setLineSpacing(6.8f * activity.resources.displayMetrics.density, 1f)
                setPadding(activity.dp(6), 0, activity.dp(6), 0)
            }, LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = activity.dp(20) })

            stack.addView(TextView(activity).apply {
                text = "\u540c\u610f\u5e76\u7ee7\u7eed"
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                typeface = Typeface.DEFAULT_BOLD
                includeFontPadding = false
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                background = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(Color.rgb(242, 110, 10), Color.rgb(255, 177, 31))
                ).apply { cornerRadius = activity.dp(24).toFloat() }
                elevation = activity.dp(10).toFloat()
                // The tap is routed through ClickDispatcher with tag 1, and PrivacyAgreeAction
                // receives the dialog, the activity and appConf.
                setOnClickListener(ClickDispatcher(PrivacyAgreeAction(1, dialog, activity, appConf), 1))
            }, LinearLayout.LayoutParams(-1, activity.dp(48)).apply { bottomMargin = activity.dp(20) })

            stack.addView(TextView(activity).apply {
                text = "\u62d2\u7edd\u5e76\u9000\u51fa"
                gravity = Gravity.CENTER
                setTextColor(Color.rgb(190, 188, 188))
                typeface = Typeface.DEFAULT_BOLD
                includeFontPadding = false
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                // This label is routed through ClickDispatcher with tag 2, and its ConnectionTask
                // receives the dialog and the activity but not appConf.
                setOnClickListener(ClickDispatcher(ConnectionTask(0, dialog, activity), 2))
            }, LinearLayout.LayoutParams(-1, activity.dp(20)))

            dialog.setContentView(root)
            // The transparent window background lets the rounded card corners show. The dim behind
            // the dialog only takes effect once FLAG_DIM_BEHIND is added, with 0.55 as its
            // strength.
            dialog.window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                attributes = attributes.apply { dimAmount = 0.55f }
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            dialog.show()
            // Sizing the window to match_parent after show() lets the full-size root, and with it
            // the centred card, span the whole screen.
            dialog.window?.setLayout(-1, -1)
        }
        // Both branches return Unit, so the caller gets no result from the dialog itself; the
        // outcome arrives through the click handlers.
        return Unit
    }

    private suspend fun fetchConfig(service: ApiService): Any? {
        return try {
            val body = service.fetch()
            // Only code 1 counts as success, and only its data is wrapped.
            if (body.code == 1) {
                ApiSuccess(body.data)
            } else {
                // The first argument is false here, which marks a server-reported failure that
                // keeps the server's own code and message.
                ApiError(false, body.code, body.msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The log falls back to the exception's simple class name when its message is null.
            AppInfo.log("\u5e94\u7528\u63a5\u53e3\u8bf7\u6c42\u5f02\u5e38: ${e.message ?: e.javaClass.simpleName}")
            // Thrown errors are returned as ApiError with true and code -1, so callers can tell
            // them apart from server-reported codes.
            ApiError(true, -1, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5")
        }
    }
}
