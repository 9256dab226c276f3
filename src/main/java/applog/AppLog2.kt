package applog

/**
 * Register-once flag for the app's lifecycle callbacks.
 */
object AppLog2 {
    @JvmStatic
    var initialized = false
}
