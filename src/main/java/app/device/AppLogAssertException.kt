/*
 * Signals a failed internal assertion, and when its stack trace is printed it reports the failure
 * through the current AppLogPrinter instead.
 */
package app.device

import app.init.StringBuilderUtils
import app.log.AppLogPrinter

class AppLogAssertException : Throwable() {
    /**
     * This logs through AppLogPrinter at priority 5 and does not call super, so nothing is written to
     * stderr.
     */
    override fun printStackTrace() {
        val logger: AppLogPrinter =
            (AppLogPrinter.current as
                AppLogPrinter)
        // The message uses the cause's message first, then the first stack frame, and "function
        // interrupt" if the trace is empty. For example, a cause with message "x" gives "AppLog
        // assert failed: x".
        val nestedMessage: String =
            StringBuilderUtils.create(msg = "AppLog assert failed: ")
                .append(
                    cause?.message ?:
                    (
                            with(!stackTrace.isEmpty()) {
                                if (this) {
                                    stackTrace[0].toString()
                                } else {
                                    "function interrupt"
                                }
                            }
                            ),
                )
                .toString()
        logger.log(
            domain = 0,
            priority = 5,
            processor = null,
            throwable = cause,
            msg = nestedMessage,
            throwableMsg = emptyArray(),
        )
    }
}
