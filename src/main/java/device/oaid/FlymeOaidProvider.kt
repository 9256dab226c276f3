/*
 * Reads device identifiers in two ways: a telephony device id, only when phone-state permission is
 * held, and an OAID from a vendor content provider. isSupported checks that the provider can be
 * resolved. requestOaid passes a non-empty value to MarketInitializer.complete and sends every
 * failure to the handler instead of throwing.
 */
package device.oaid

import android.content.Context
import android.net.Uri
import android.telephony.TelephonyManager
import app.common.MarketInitializer
import app.common.MiuiMarketHandler
import app.device.PhoneIdSource
import logging.AppLogger
import oaid.OaidException
import oaid.OaidProvider
import java.util.Objects

class FlymeOaidProvider(@JvmField val context: Context?) : PhoneIdSource, OaidProvider {
    /**
     * Returns null when permission is missing or the read throws, and an empty string when there
     * is no telephony service.
     */
    override fun readPhoneId(): String? {
        if (DeviceMeta.hasReadPhoneStatePermission(context)) {
            AppLogger.get().log(0, DeviceMeta.LOG_TAGS, "[DeviceMeta&READ_PHONE_STATE] Try to get device id.")
            try {
                val telephonyManager =
                    context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (telephonyManager == null) {
                    return ""
                }
                return telephonyManager.deviceId
            } catch (e: Throwable) {
                AppLogger.get().logTaggedError(DeviceMeta.LOG_TAGS, "Get device id failed", e)
                return null
            }
        }
        return null
    }

    override fun requestOaid(handler: MiuiMarketHandler?) {
        if (context == null){
            return
        }
        val uri = Uri.parse("content://com.meizu.flyme.openidsdk/")
        try {
            // The query passes "oaid" as its selection argument and reads the "value" column of
            // the first row; a null cursor or an empty value also ends in the handler.
            context.contentResolver.query(uri, null, null, arrayOf("oaid"), null)
                .use { cursor ->
                    Objects.requireNonNull(cursor)
                    cursor!!.moveToFirst()
                    val result = cursor.getString(cursor.getColumnIndex("value"))
                    if (result != null && result.isNotEmpty()) MarketInitializer.complete(result)
                    else throw OaidException("OAID query failed")
                }
        } catch (e: Exception) {
            // The handler must be non-null whenever the query fails, or this throws a
            // NullPointerException.
            handler!!.handleError(e)
        }
    }

    override fun isSupported(): Boolean {
        if (context == null){
            return false
        }
        try {
            return context.packageManager.resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null
        } catch (e: Exception) {
            return false
        }
    }

}
