/*
 * Reacts to ad SDK initialization: success does nothing, while a failure is logged and clears
 * AdLoader.sdkInitialized.
 */
package app.ads

import app.common.AppInfo
import com.bytedance.sdk.openadsdk.TTAdSdk

class GroMoreInitListener : TTAdSdk.Callback {
    override fun success() {}

    override fun fail(code: Int, msg: String?) {
        AppInfo.log("GroMore 初始化失败 code:$code " + "msg:$msg")
        AdLoader.sdkInitialized = false
    }
}
