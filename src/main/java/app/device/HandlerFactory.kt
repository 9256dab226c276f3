/*
 * Builds, by type, either a Handler on a new "bd_tracker_alink" HandlerThread with arg as its
 * callback (type 0) or a ManagerHub over arg as a ViewExposureManager.
 */
package app.device

import android.os.Handler
import android.os.HandlerThread
import app.exposure.ViewExposureManager

class HandlerFactory(
    val arg: Any,
    val type: Int
) : () -> Any {
    override fun invoke(): Any {
        with(type) {
            if (this == 0){
                val handlerThread =
                    HandlerThread(
                        "bd_tracker_alink"
                    )

                // Starting first lets getLooper return the thread's looper.
                handlerThread.start()

                return Handler(
                    handlerThread.getLooper(),
                     arg as AppLinkMessageCallback
                )
            } else {
                return ManagerHub(
                    arg as ViewExposureManager

                )
            }
        }
    }
}
