/*
 * Declares a concrete IDJXDramaListener that adds nothing and leaves every inherited callback as
 * it is.
 */
package app.drama.platform;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;

public final class DramaListener extends IDJXDramaListener {
}
