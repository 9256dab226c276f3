package app.device

import android.os.Handler

/** The message callback of the app-link handler thread ("bd_tracker_alink") that HandlerFactory type 0 builds. */
interface AppLinkMessageCallback : Handler.Callback
