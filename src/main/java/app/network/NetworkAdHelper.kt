/*
 * Routes callbacks from several SDKs (ad loading, OAuth, device-ID storage, HTTP calls) through
 * one class and also does payload encryption and raw HTTP requests. Each instance holds one object
 * in `target`, and each callback casts it to the type that callback expects, so an instance only
 * works for the methods that match the constructor used to build it. `request` sends data through
 * `compressAndEncrypt` when encryption is on, and `encryptQuery` uses the same routine on URL
 * queries. Request begin and end events are sent through `StringBuilderUtils.dispatchEvent` around
 * every HTTP exchange that gets past method selection.
 */
package app.network

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.Pair
import android.util.SparseArray

import auth.OAuthListener

import com.baidu.oauth.sdkbqt.view.WebViewActivity
import com.bytedance.applog.IAppLogInstance
import com.bytedance.applog.encryptor.EncryptorUtil
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

import com.ss.ttvideoengine.a_2

import common.AppGlobals
import app.init.StringBuilderUtils

import compare.ValueComparator

import kotlin.coroutines.Continuation

import device.AppLogImpl
import device.DefaultEncryptor
import app.device.DeviceUtils
import device.HttpRequestHolder
import device.IdStorage
import device.OAuthResultIntents
import device.OaidInfo
import device.RequestBeginEvent
import device.RequestEndEvent
import device.RequestFailedException
import device.ValueCache

import app.download.AdEventHandler

import http.ApiException

import gdt.GdtNativeAd
import gdt.GdtNativeData
import gdt.GdtNativeLoader

import http.ApiCall
import http.ApiCallback
import http.ApiResponse
import http.CallInvocation

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import javax.crypto.KeyGenerator

import mediation.FullVideoAdBridge

import network.HttpStatusException
import network.NetworkClient

import oauth.OAuthResponse
import oauth.OAuthResult

import org.json.JSONException
import org.json.JSONObject

import api.ApiService

import threads.PoolThreadFactory

import tracing.AdDebugLog

/**
 * One helper type implements many listener and cache interfaces; `kind` and the runtime type of
 * `target` decide which of them an instance can serve.
 */
class NetworkAdHelper : NetworkClient, ValueCache, OAuthListener, ApiCallback, ValueComparator, NativeADEventListener, NativeADUnifiedListener, UnifiedInterstitialMediaListener {
  /**
   * Selects the comparison rule in `isSameValue`: 3 uses `isEqualOrBothEmpty`, and every other
   * value uses `StringBuilderUtils.matches`.
   */
  @JvmField
  val kind: Int

  /**
   * The object each callback casts and acts on, for example `GdtNativeAd`, `WebViewActivity`,
   * `IdStorage`, `AppLogImpl`, `Continuation`, `JSONObject` or `SharedPreferences`. A mismatched
   * type throws `ClassCastException` at the first cast.
   */
  @JvmField
  var target: Any? = null

  /**
   * General constructor; the caller must pass a `value` whose type matches the callbacks it will
   * receive.
   */
  constructor(value: Any?, kind: Int) {
    this.kind = kind
    target = value
  }

  /**
   * Leaves `target` null, so any method that casts `target` fails on this instance.
   */
  constructor(encrypt: Boolean) {
    kind = 5
    target = null
  }

  public override fun onADError(error: AdError?) {

  }

  /**
   * The exposure is forwarded only when the native ad has a bridge attached; otherwise it is only
   * logged.
   */
  public override fun onADExposed() {
    AdDebugLog.log("onADExposed")
    val nativeAd = target as GdtNativeAd
    if (nativeAd.bridge != null) {
      val extraInfo = SparseArray<Any?>()
      a_2.k(60009, extraInfo, -99999987, -99999985, Void::class.java)
      nativeAd.bridge.apply(extraInfo)
    }
  }

  public override fun onADClicked() {
    AdDebugLog.log("onADClicked")
    (target as GdtNativeAd).notifyClicked()
  }

  public override fun onADStatusChanged() {}

  /**
   * Returns -1 (RESULT_OK) to the calling activity with the response's JSON data as a string under
   * "extra_oauth_result_json". The flag on the activity is set before `finish`.
   */
  public override fun onSuccess(result: OAuthResult?) {
    val response = result as OAuthResponse
    val intent = Intent()
    intent.putExtra("extra_oauth_result_json", (response.data as JSONObject).toString())
    val webViewActivity = target as WebViewActivity
    webViewActivity.f = true
    webViewActivity.setResult(-1, intent)
    webViewActivity.finish()
  }

  /**
   * Returns 0 (RESULT_CANCELED) with an intent built from the failure's code and message. The
   * result must be an `OAuthResponse` or the cast throws.
   */
  public override fun onFailure(result: OAuthResult?) {
    val response: OAuthResult = result as OAuthResponse
    val intent = OAuthResultIntents.create(response.code, response.message())
    val webViewActivity = target as WebViewActivity
    webViewActivity.setResult(0, intent)
    webViewActivity.finish()
  }

  public override fun isValidOpenUdid(value: Any?): Boolean {
    return DeviceUtils.isHexString(value as String?)
  }

  public override fun isValidUdid(value: Any?): Boolean {
    return StringBuilderUtils.isValid(value as String?)
  }

  public override fun saveUdid(value: Any?) {
    (target as IdStorage).write("udid", value as String?)
  }

  public override fun saveOpenUdid(value: Any?) {
    (target as IdStorage).write("openudid", value as String?)
  }

  /**
   * With no storage the first value wins unchanged. Otherwise storage merges the two, using a
   * kind-3 helper whose `isSameValue` treats equal or both-empty strings as the same.
   */
  public override fun mergeUdid(value: Any?, other: Any?, storage: IdStorage?): Any? {
    val first = value as String?
    val second = other as String?
    return if (storage == null) first else storage.merge(first, second, NetworkAdHelper(storage, 3)) as String?
  }

  /**
   * Same flow as `mergeUdid`, but the kind-7 comparator falls to `StringBuilderUtils.matches` in
   * `isSameValue`.
   */
  public override fun mergeOpenUdid(value: Any?, other: Any?, storage: IdStorage?): String? {
    val first = value as String?
    val second = other as String?
    return if (storage == null) first else storage.mergeString(first, second, NetworkAdHelper(storage, 7)) as String?
  }

  public override fun loadUdid(): Any? = (target as IdStorage).read("udid")

  public override fun loadOpenUdid(): String? = (target as IdStorage).read("openudid")

  /**
   * Called on the comparator instances created by the merge methods, which is why the rule depends
   * on `kind` rather than on `target`.
   */
  public override fun isSameValue(value: Any?, other: Any?): Boolean {
    when (kind) {
      3 -> return DeviceUtils.isEqualOrBothEmpty(value as String?, other as String?)
      else -> return StringBuilderUtils.matches(value as String?, other as String?)
    }
  }

  /**
   * Nothing is forwarded when the loader has no bridge or the list is null. An empty list is still
   * forwarded as an empty data list.
   */
  public override fun onADLoaded(list: MutableList<NativeUnifiedADData>?) {
    AdDebugLog.log("onADLoaded native list = " + list + " list.size = " + (if (list != null) list.size else 0))
    val loader = target as GdtNativeLoader
    if (loader.bridge != null) {
      if (list != null) {
        val extraInfo = SparseArray<Any?>()
        val dataList = ArrayList<Any>(list.size)
        // Each ad gets its own wrapper and its own `AdEventHandler` (kind 10), registered as the
        // ad's event listener, so later events for one ad reach only its wrapper.
        for (nativeUnifiedADData in list) {
          val data = GdtNativeData()
          data.released = false
          data.eventHandler = AdEventHandler(data, 10)
          data.adData = nativeUnifiedADData
          data.bridge = loader.getGMBridge()
          nativeUnifiedADData.setNativeAdEventListener(data.eventHandler)
          dataList.add(data)
        }
        // The wrapped list and the two fixed codes go into one `SparseArray` that the bridge reads
        // in a single `apply` call.
        extraInfo.put(50015, dataList)
        extraInfo.put(-99999987, 60000)
        extraInfo.put(-99999985, null)
        loader.bridge.apply(extraInfo)
      }
    }
  }

  /**
   * Load failures go straight to the loader's static failure handler together with the SDK error,
   * which may be null.
   */
  public override fun onNoAD(error: AdError?) {
    AdDebugLog.log("onNoAD adError = $error")
    GdtNativeLoader.notifyLoadFailed(target as GdtNativeLoader, error)
  }

  public override fun onVideoStart() {}

  public override fun onVideoPause() {}

  /**
   * Completion is passed on only when the bridge holds a mediation ad; otherwise it is only
   * logged.
   */
  public override fun onVideoComplete() {
    MediationApiLog.i("TMe", "GdtFullVideoLoader onVideoComplete")
    val mediationBaseAdBridge: MediationBaseAdBridge = target as FullVideoAdBridge
    if (mediationBaseAdBridge.mGMAd != null) {
      val extraInfo = SparseArray<Any?>()
      a_2.k(1026, extraInfo, -99999987, -99999985, Void::class.java)
      mediationBaseAdBridge.mGMAd.apply(extraInfo)
    }
  }

  public override fun onVideoError(error: AdError?) {
    MediationApiLog.i("TMe", "GdtFullVideoLoader onVideoError")
    val mediationBaseAdBridge: MediationBaseAdBridge = target as FullVideoAdBridge
    // A null error also skips forwarding. When forwarded, the message goes under 8015 and the code
    // under 8014, next to the codes filled in just above.
    if (mediationBaseAdBridge.mGMAd != null && error != null) {
      val extraInfo = SparseArray<Any?>()
      a_2.k(1021, extraInfo, -99999987, -99999985, Void::class.java)
      extraInfo.put(8015, error.errorMsg)
      extraInfo.put(8014, error.errorCode)
      mediationBaseAdBridge.mGMAd.apply(extraInfo)
    }
  }

  public override fun onVideoReady(l: Long) {}

  public override fun onVideoInit() {}

  public override fun onVideoPageClose() {}

  public override fun onVideoPageOpen() {}

  public override fun onVideoLoading() {}

  /**
   * The `kind` chosen here also decides the type of `target`, which later callers must match: kind
   * 8 is required for `loadOaid`.
   */
  constructor(context: Context, kind: Int) {
    this.kind = kind
    val value: Any
    // Every kind except 8 gets a ContextNetworkConfig. Kind 8 gets the private preferences that
    // loadOaid reads.
    if (kind != 8) {
      value = ContextNetworkConfig(context)
    } else {
      val spName = "device_register_oaid_refine"
      value = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
    }
    target = value
  }

  /**
   * Reads the OAID record stored as one JSON string. A missing or empty entry and malformed JSON
   * both give null.
   */
  fun loadOaid(): OaidInfo? {
    val oaid = (target as SharedPreferences).getString("oaid", "")
    if (TextUtils.isEmpty(oaid)) {
      return null
    }
    return try {
      val json = JSONObject(oaid)
      // Optional numeric and boolean fields become null when the key is absent rather than taking
      // the -1 fallback, so callers can tell "absent" from a stored value. The string fields
      // become null when absent.
      OaidInfo(
        json.optString("id", null as String?),
        json.optString("req_id", null as String?),
        if (json.has("is_track_limited")) java.lang.Boolean.valueOf(json.optBoolean("is_track_limited")) else null,
        if (json.has("take_ms")) java.lang.Long.valueOf(json.optLong("take_ms", -1)) else null,
        if (json.has("time")) java.lang.Long.valueOf(json.optLong("time", -1)) else null,
        if (json.has("query_times")) java.lang.Integer.valueOf(json.optInt("query_times", -1)) else null,
        if (json.has("hw_id_version_code")) java.lang.Long.valueOf(json.optLong("hw_id_version_code", -1)) else null,
        1
      )
    } catch (e: JSONException) {
      e.printStackTrace()
      null
    }
  }

  // Keeps only the listed parameters in clear text and moves the whole encrypted query into "tt_info".
  fun encryptQuery(url: String?): String? {
    // An empty URL, or encryption turned off on the `AppLogImpl` target, returns the URL
    // unchanged.
    if (TextUtils.isEmpty(url) || !(target as AppLogImpl).encryptEnabled) {
      return url
    }
    val uri = Uri.parse(url)
    val encodedQuery = uri.encodedQuery
    val params = ArrayList<Pair<String, String?>>()
    // Only keys from `QUERY_PARAM_KEYS` with non-empty values stay readable. For example,
    // "?aid=1&x=2&device_id=" keeps only aid=1.
    for (key in QUERY_PARAM_KEYS) {
      val queryParameter = uri.getQueryParameter(key)
      if (!TextUtils.isEmpty(queryParameter)) {
        params.add(Pair(key, queryParameter))
      }
    }
    val buildUpon = uri.buildUpon()
    // The original query is cleared, so parameters that are not listed survive only inside
    // "tt_info".
    buildUpon.clearQuery()
    for (pair in params) {
      buildUpon.appendQueryParameter(pair.first, pair.second)
    }
    // The whole original query, clear keys included, is packed here.
    buildUpon.appendQueryParameter("tt_info", String(Base64.encode(compressAndEncrypt(encodedQuery), Base64.URL_SAFE)))
    return buildUpon.build().toString()
  }

  public override fun onCallFailure(call: ApiCall, t: Throwable) {
    (target as Continuation<Any?>).resumeWith(kotlin.Result.failure(t))
  }

  /**
   * Turns text into UTF-8 bytes. When encryption is enabled, the bytes are gzipped and then
   * encrypted, using the configured encryptor if there is one, or `EncryptorUtil` otherwise. Null
   * text throws inside the try, and the error is logged.
   */
  fun compressAndEncrypt(text: String?): ByteArray {
    val byteArrayOutputStream = ByteArrayOutputStream(8192)
    var byteArray: ByteArray
    var gZIPOutputStream: GZIPOutputStream? = null
    try {
      if ((target as AppLogImpl).encryptEnabled) {
        gZIPOutputStream = GZIPOutputStream(byteArrayOutputStream)
        gZIPOutputStream.write(text!!.toByteArray(Charsets.UTF_8))
      } else {
        byteArrayOutputStream.write(text!!.toByteArray(Charsets.UTF_8))
      }
      // Closing the gzip stream writes its trailer, so it has to happen before `toByteArray`
      // below, or the compressed data would be incomplete. When encryption is off this closes
      // null.
      DeviceUtils.closeQuietly(gZIPOutputStream)
    } catch (throwable: Throwable) {
      try {
        (target as AppLogImpl).logger.errorTagged(Collections.singletonList("EncryptUtils"), "Convert string to bytes failed", throwable)
      } finally {
        DeviceUtils.closeQuietly(gZIPOutputStream)
      }
    }
    byteArray = byteArrayOutputStream.toByteArray()
    // Encryption runs on the whole buffer after compression; the length passed is the full
    // compressed size.
    if ((target as AppLogImpl).encryptEnabled) {
      val appLog = target as AppLogImpl
      byteArray = if (appLog.getInitConfig() != null && appLog.getInitConfig().getEncryptor() != null) {
        val encryptor = appLog.getInitConfig().getEncryptor()
        val length = byteArray.size
        (encryptor as DefaultEncryptor).encrypt(byteArray, length)
      } else {
        EncryptorUtil.encrypt(byteArray, byteArray.size)
      }
    }
    return byteArray
  }

  /**
   * Bridges a callback-style API call into a suspended coroutine: each path resumes the
   * continuation exactly once.
   */
  public override fun onCallResponse(call: ApiCall, result: ApiResponse) {
    val continuation = target as Continuation<Any?>
    if (result.raw.isSuccessful) {
      val body = result.body
      if (body == null) {
        // A successful response with a null body becomes a `KotlinNullPointerException` naming the
        // `ApiService` method. This relies on the request carrying a `CallInvocation` tag, and the
        // `!!` throws without one.
        val invocation = call.request().tag(CallInvocation::class.java)!!
        val method = invocation.method
        val message = "Response from ${ApiService::class.java.name}.${method.name} was null but response body type was declared as non-null"
        continuation.resumeWith(kotlin.Result.failure(KotlinNullPointerException(message)))
        return
      }
      continuation.resumeWith(kotlin.Result.success(body))
      return
    }
    // Any non-success HTTP status resumes with an `ApiException` that wraps the whole response.
    continuation.resumeWith(kotlin.Result.failure(ApiException(result)))
  }

  /**
   * Sends one blocking HTTP request and returns the response bytes. `requestMethod` 0 means GET
   * and 1 means POST. `responseType` 0 reads a JSON text body; any other value returns the raw
   * bytes. A non-200 status throws `HttpStatusException` and a timeout throws
   * `RequestFailedException(408)`.
   */
  @Throws(HttpStatusException::class)
  fun request(
    requestMethod: Byte,
    url: String?,
    requestBody: JSONObject?,
    headers: HashMap<String, String>?,
    responseType: Byte,
    enableEncrypt: Boolean
  ): ByteArray? {
    val holder = target as HttpRequestHolder
    (holder.appLog as AppLogImpl).logger.debug(11, null, "Start request http url: {}", url)
    val appLog = holder.appLog as AppLogImpl
    val logger = appLog.logger
    val elapsedRealtime = SystemClock.elapsedRealtime()
    val startTime = System.currentTimeMillis()
    val requestId = UUID.randomUUID().toString()
    var responseBytes = ByteArray(0)
    var connection: HttpURLConnection? = null
    var outputStream: DataOutputStream? = null
    var reader: BufferedReader? = null
    var inputStream: InputStream? = null
    var byteStream: ByteArrayOutputStream? = null
    try {
      val requestUrl = URL(url)
      connection = requestUrl.openConnection() as HttpURLConnection
      connection.connectTimeout = 60000
      connection.readTimeout = 60000
      val methodName: String
      // An unknown method returns null before any begin or end event is dispatched.
      if (requestMethod.toInt() == 0) {
        connection.doOutput = false
        methodName = "GET"
      } else if (requestMethod.toInt() == 1) {
        connection.doOutput = true
        methodName = "POST"
      } else {
        logger.error(11, null, "Unknown method")
        return null
      }
      connection.requestMethod = methodName
      if (!headers!!.isEmpty()) {
        for (entry in headers.entries) {
          if (!TextUtils.isEmpty(entry.key) && !TextUtils.isEmpty(entry.value)) {
            connection.addRequestProperty(entry.key, entry.value)
          } else {
            logger.warn(11, null, "Header key is empty")
          }
        }
      }
      // Because Accept-Encoding is set explicitly, the body is decompressed by hand below whenever
      // Content-Encoding says gzip.
      connection.setRequestProperty("Accept-Encoding", "gzip")
      StringBuilderUtils.dispatchEvent(
        "do_request_begin",
        RequestBeginEvent(holder, connection, requestId, url, requestBody, requestMethod, startTime)
      )
      val payload: ByteArray?
      if (requestBody != null) {
        val bodyText = requestBody.toString()
        payload = if (enableEncrypt) {
          (holder.encryptHelper as NetworkAdHelper).compressAndEncrypt(bodyText)
        } else {
          bodyText.toByteArray(Charsets.UTF_8)
        }
      } else {
        payload = null
      }
      // A null or empty payload opens no output stream, so a POST with no body sends nothing.
      if (payload != null && payload.size > 0) {
        outputStream = DataOutputStream(connection.outputStream)
        outputStream.write(payload)
        outputStream.flush()
      }
      val responseCode = connection.responseCode
      val endTime = System.currentTimeMillis()
      logger.debug(11, null, "http response:{} message:{}", responseCode, connection.responseMessage)
      AdDebugLog.reportHttp(appLog.getMonitor(), requestUrl, elapsedRealtime, responseCode, connection.responseMessage)
      // The end event for a non-200 status is dispatched here. The catch block rethrows
      // `HttpStatusException` before its own dispatch, so only one end event goes out.
      if (responseCode != 200) {
        val responseMessage = connection.responseMessage
        StringBuilderUtils.dispatchEvent(
          "do_request_end",
          RequestEndEvent(holder, requestId, responseCode, null, responseMessage, endTime, connection)
        )
        throw HttpStatusException(responseCode, connection.responseMessage)
      }
      if (responseType.toInt() == 0) {
        // Only bodies reporting under 10240 bytes are read. An unknown length (-1) also passes,
        // while a larger one returns the empty byte array.
        if (connection.contentLength < 10240) {
          val connectionStream = connection.inputStream
          reader = if ("gzip".equals(connection.contentEncoding, ignoreCase = true)) {
            BufferedReader(InputStreamReader(GZIPInputStream(connectionStream)))
          } else {
            BufferedReader(InputStreamReader(connectionStream))
          }
          val builder = StringBuilder(connectionStream.available())
          while (true) {
            val line = reader.readLine() ?: break
            builder.append(line)
            builder.append("\n")
          }
          logger.debug(11, null, "http responseBody: {}", builder.toString())
          val json = JSONObject(builder.toString())
          // The response's Set-Cookie header is copied into the JSON under "Set-Cookie", so
          // callers receive it along with the body bytes.
          json.put("Set-Cookie", connection.getHeaderField("Set-Cookie"))
          responseBytes = json.toString().toByteArray(Charsets.UTF_8)
        } else {
          logger.warn(11, null, "contentLength large than max")
        }
      } else {
        // Raw mode copies the whole stream in 1024-byte chunks with no size limit.
        inputStream = connection.inputStream
        if ("gzip".equals(connection.contentEncoding, ignoreCase = true)) {
          inputStream = GZIPInputStream(inputStream)
        }
        byteStream = ByteArrayOutputStream()
        val chunk = ByteArray(1024)
        while (true) {
          val read = inputStream.read(chunk)
          if (read == -1) {
            break
          }
          byteStream.write(chunk, 0, read)
        }
        responseBytes = byteStream.toByteArray()
        logger.debug(11, null, "http responseBody byte length: {}", responseBytes.size)
      }
      StringBuilderUtils.dispatchEvent(
        "do_request_end",
        RequestEndEvent(holder, requestId, responseCode, responseBytes, null, endTime, connection)
      )
      DeviceUtils.closeQuietly(outputStream)
      DeviceUtils.closeQuietly(reader)
      DeviceUtils.closeQuietly(inputStream)
      DeviceUtils.closeQuietly(byteStream)
      return responseBytes
    } catch (e: Throwable) {
      try {
        logger.errorWithCause(11, e, "Send request failed")
        // HTTP status errors are only logged and rethrown here; their end event was already sent.
        if (e is HttpStatusException) {
          throw e
        }
        val message = e.message
        val failTime = System.currentTimeMillis()
        StringBuilderUtils.dispatchEvent(
          "do_request_end",
          RequestEndEvent(holder, requestId, -1, null, message, failTime, connection)
        )
        // Timeouts become a 408 `RequestFailedException`. Any other failure falls through and
        // returns the current `responseBytes`.
        if (e is SocketTimeoutException) {
          throw RequestFailedException(408, "Request timeout")
        }
      } finally {
        DeviceUtils.closeQuietly(outputStream)
        DeviceUtils.closeQuietly(reader)
        DeviceUtils.closeQuietly(inputStream)
        DeviceUtils.closeQuietly(byteStream)
      }
      return responseBytes
    }
  }

  /**
   * A failure from `put`, such as a null key, is caught and the value is not stored.
   */
  fun putValue(key: String?, value: Any?) {
    try {
      (target as JSONObject).put(key, value)
    } catch (unused: Exception) {
      val context = AppGlobals.context
    }
  }

  /**
   * Builds the `JSONObject` holder that `putValue` writes into.
   */
  constructor() {
    kind = 5
    target = JSONObject()
  }

  /**
   * With no core threads and a `SynchronousQueue`, each task runs on an idle thread or a new one,
   * and idle threads end after 60 seconds.
   */
  constructor(threadFactory: PoolThreadFactory) {
    kind = 9
    target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60, TimeUnit.SECONDS, SynchronousQueue(), threadFactory)
  }

  companion object {
    @JvmField
    val DEVICE_PARAM_KEYS = arrayOf("tt_data", "device_platform")

    @JvmField
    val VERSION_PARAM_KEYS = arrayOf("aid", "version_code", "ab_version", "iid", "device_platform")

    /**
     * The query parameters `encryptQuery` keeps in clear text.
     */
    @JvmField
    val QUERY_PARAM_KEYS = arrayOf("aid", "app_version", "tt_data", "device_id")

    @Volatile
    @JvmField
    var instance: NetworkAdHelper? = null

    /**
     * Writes each byte as two lowercase hex digits. For example, 10 becomes "0a" and -1 (masked to
     * 255) becomes "ff"; null input gives "".
     */
    @JvmStatic
    fun toHex(bytes: ByteArray?): String {
      val sb = StringBuilder()
      if (bytes != null) {
        for (b in bytes) {
          var hexString = Integer.toHexString(b.toInt() and 255)
          if (hexString.length == 1) {
            sb.append('0')
          }
          sb.append(hexString)
        }
      }
      return sb.toString()
    }

    @JvmStatic
    fun putEncryptionParams(instance: IAppLogInstance, json: JSONObject) {
      if (!instance.getEncryptAndCompress()) {
        return
      }
      val keyAndIv = arrayOfNulls<String>(2)
      try {
        val keyGenerator = KeyGenerator.getInstance("AES")
        val secureRandom = SecureRandom()
        // A 128-bit key is 16 bytes, which gives 32 hex characters, and the 8 IV bytes give 16 hex
        // characters; the checks below rely on these lengths.
        keyGenerator.init(128, secureRandom)
        keyAndIv[0] = toHex(keyGenerator.generateKey().encoded)
        val ivBytes = ByteArray(8)
        secureRandom.nextBytes(ivBytes)
        keyAndIv[1] = toHex(ivBytes)
        // A wrong length or empty string clears both values, so the key and IV are never written
        // separately.
        if (TextUtils.isEmpty(keyAndIv[0]) || keyAndIv[0]!!.length != 32 || TextUtils.isEmpty(keyAndIv[1]) || keyAndIv[1]!!.length != 16) {
          keyAndIv[0] = null
          keyAndIv[1] = null
        }
      } catch (throwable: Throwable) {
        keyAndIv[0] = null
        keyAndIv[1] = null
      }
      // Both values are written together, or neither is, and errors from `put` are ignored.
      if (keyAndIv[0] != null && keyAndIv[1] != null) {
        try {
          json.put("key", keyAndIv[0])
          json.put("iv", keyAndIv[1])
        } catch (unused: Throwable) {
        }
      }
    }
  }
}
