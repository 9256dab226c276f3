package app.coroutines

import app.device.Marker
import kotlin.coroutines.Continuation

abstract class FrameUtils {
    companion object {
        var currentMarker: Marker? = null
        /**
         * Fallback marker, built once with the companion; currentMarker starts null.
         */
        val defaultMarker: Marker = Marker(12, null, null, null)

        // Hook for a suspended coroutine frame; does nothing.
        fun onFrameSuspended(frame: Continuation<*>) {
        }
    }
}
