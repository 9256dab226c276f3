/*
 * Gathers device identifiers in three ways: per-SIM MEID and IMEI as a JSON array, an OAID through
 * a content provider call on Android 10 and above, and an OUID through a binder transaction.
 * asInterface turns a binder into either the in-process service or a proxy around the binder.
 * queryOuid then casts the service it receives to that proxy type and sends the package name and
 * signing-certificate hash. OAID results go to MarketInitializer.complete, and failures go to the
 * handler.
 */
package device.oaid

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.common.MarketInitializer
import app.common.MiuiMarketHandler
import app.device.BinderServiceCall
import app.device.PackageInfoHelper
import app.device.PhoneIdSource
import logging.AppLogger
import oaid.OaidException
import oaid.OaidProvider
import oaidhelper.OaidHelper
import openid.OpenIdService
import openid.OpenIdServiceProxy
import openid.OpenIdServiceStub
import org.json.JSONArray
import java.security.MessageDigest

class VendorOaidProvider(@JvmField val context: Context?) : PhoneIdSource, BinderServiceCall, OaidProvider {

    /**
     * The helper argument is ignored; only the context is kept.
     */
    constructor(helper: OaidHelper?, context: Context?) : this(context)

    override fun readPhoneId(): String? {
        // getMeid and getImei need API 26, so older devices return null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null
        }

        if (!DeviceMeta.hasReadPhoneStatePermission(context)) {
            return null
        }

        AppLogger.get().log(0, DeviceMeta.LOG_TAGS, "[DeviceMeta&READ_PHONE_STATE] Try to get imei and meid info")
        // One pass per active subscription; with two SIMs the array can hold up to four entries, a
        // MEID and an IMEI for each of slots 0 and 1.
        val cardNum = SubscriptionManager.from(context!!).activeSubscriptionInfoCount
        val list = JSONArray()
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        for (index in 0 until cardNum) {
            try {
                // Each lookup has its own try, so a failing MEID read does not drop the IMEI for
                // the same slot; with no telephony service an empty value is recorded.
                val meid = if (telephonyManager != null) telephonyManager.getMeid(index) else ""
                list.put(DeviceMeta.buildSlotEntry(index, meid, "meid"))
            } catch (ignored: Throwable) {
            }
            try {
                val imei = if (telephonyManager != null) telephonyManager.getImei(index) else ""
                list.put(DeviceMeta.buildSlotEntry(index, imei, "imei"))
            } catch (ignored: Throwable) {
            }
        }
        return list.toString()
    }

    override fun requestOaid(handler: MiuiMarketHandler?) {
        if (context == null){
            return
        }
        // Below Android 10 the handler gets an error and no query is made.
        if (!isSupported()) {
            handler!!.handleError(OaidException("Only supports Android 10.0 and above for Nubia"))
            return
        }
        try {
            val uri = Uri.parse("content://cn.nubia.identity/identity")
            val client = context.contentResolver.acquireContentProviderClient(uri)
            if (client == null) {
                throw OaidException("OAID query failed: provider is null")
            }
            var result: String? = null
            // use closes the provider client once the call returns.
            val bundle = client.use { it.call("getOAID", null, null) }
            if (bundle == null) {
                throw OaidException("OAID query failed: bundle is null")
            }
            // A missing code reads as -1; only code 0 reads the "id", and otherwise the bundle's
            // "message" goes into the exception.
            val code = bundle.getInt("code", -1)
            if (code == 0) {
                result = bundle.getString("id")
            }
            if (result != null && result.isNotEmpty()) {
                MarketInitializer.complete(result)
            } else {
                throw OaidException("OAID query failed: " + bundle.getString("message"))
            }
        } catch (e: Exception) {
            // A failure with a null handler throws a NullPointerException here.
            handler!!.handleError(e)
        }
    }

    override fun isSupported(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    @Throws(RemoteException::class)
    override fun queryOuid(`object`: Any?): Any? {
        val openId = `object` as OpenIdService?
        var result: String? = null
        if (openId == null) {
            return result
        }
        val context: Context? = this.context
        var packageSignature: String? = null

        var packageInfo: PackageInfo? = null
        try {
            packageInfo = PackageInfoHelper.getPackageInfo(
                context, context!!.packageName, PackageManager
                    .GET_SIGNATURES
            )
        } catch (e: Throwable) {
            AppLogger.get().logError(1, e, "getPackageInfo failed")
        }
        // Only the first signature is hashed.
        val signatures = if ((packageInfo == null)) null else packageInfo.signatures
        if (signatures != null && signatures.isNotEmpty()) {
            val signature = signatures[0].toByteArray()
            try {
                val messageDigest: MessageDigest? = MessageDigest.getInstance("SHA1")
                if (messageDigest != null) {
                    val digest = messageDigest.digest(signature)
                    val builder = StringBuilder()
                    for (b in digest) {
                        builder.append(
                            Integer.toHexString(
                                (b.toInt() and 0xFF) or 0x100
                            ).substring(1, 3)
                        )
                    }
                    packageSignature = builder.toString()
                }
            } catch (e: Throwable) {
                AppLogger.get().logError(1, e, "Sign package info failed")
            }
        }

        // Without a signature hash no transaction is made and null is returned.
        if (!TextUtils.isEmpty(packageSignature)) {
            val packageName = context!!.packageName
            val proxy = openId as OpenIdServiceProxy
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                // The write order, interface token, package name, signature hash, then "OUID",
                // must match what the remote side reads for transaction code 1.
                data.writeInterfaceToken("com.heytap.openid.IOpenID")
                data.writeString(packageName)
                data.writeString(packageSignature)
                data.writeString("OUID")
                proxy.remote.transact(1, data, reply, 0)
                // Rethrows any exception the remote side wrote into the reply before the result
                // string is read.
                reply.readException()
                result = reply.readString()
            } finally {
                // Both parcels are recycled even when the transaction throws.
                reply.recycle()
                data.recycle()
            }
        }
        return result
    }

    override fun asInterface(binder: IBinder?): Any? {
        // Reads a static field of the stub, which loads the stub class.
        @Suppress("UNUSED_VARIABLE")
        val stubCode = OpenIdServiceStub.interfaceCode
        if (binder == null) {
            return null
        }
        // An in-process service is returned directly; any other binder is wrapped in a proxy.
        val localInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID")
        if (localInterface != null && localInterface is OpenIdService) {
            return localInterface
        }
        val proxy = OpenIdServiceProxy()
        proxy.remote = binder
        return proxy
    }
}
