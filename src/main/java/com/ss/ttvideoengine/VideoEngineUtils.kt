/*
 * Standalone top-level helpers that share no state and can be called in any order. Most of them
 * join a prefix with a value and pass the text to one of three log classes. The rest fill
 * SparseArrays or a HashSet, create a RelativeLayout, read JSON or engine config options, or name
 * JSON token codes.
 */
package com.ss.ttvideoengine

import android.content.Context
import android.util.SparseArray
import android.widget.RelativeLayout

import tracing.AdDebugLog

import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog
import com.ss.ttvideoengine.configcenter.IEngineConfig
import com.ss.ttvideoengine.log.IVideoEventLogger
import com.ss.ttvideoengine.utils.TTVideoEngineLog

import java.util.Locale

import kotlin.jvm.internal.Intrinsics

import okio.Path

import org.json.JSONObject

import sparse.ArrayResult
import sparse.SparseArrayBuilder

/**
 * Int arithmetic wraps on overflow; e.g. "a".hashCode() is 97, so offset 3 and multiplier 31 give
 * (97+3)*31 = 3100.
 */
fun combineHash(text: String, offset: Int, multiplier: Int): Int = (text.hashCode() + offset) * multiplier

// 默认值以字符串给出，解析失败时抛出 NumberFormatException
fun optIntFromString(fallback: String, key: String?, json: JSONObject): Int = json.optInt(key, fallback.toInt())

/**
 * Only the view id is set; the caller supplies layout params and children.
 */
fun createLayout(context: Context, id: Int): RelativeLayout {
    val layout = RelativeLayout(context)
    layout.id = id
    return layout
}

fun convertSparseArray(array: SparseArray<*>): ArrayResult = SparseArrayBuilder(array).build()

/**
 * Logs prefix plus value, but returns result unchanged as a nullable Int; value itself is never
 * returned.
 */
fun logAndReturn(value: Int, result: Int, prefix: String): Int? {
    AdDebugLog.log(prefix + value)
    return result
}

fun invokeOnChar(sequence: CharSequence, index: Int, function: (Char) -> Any?): Any? = function(sequence[index])

/**
 * Uses the runtime class, so an Int argument yields "java.lang.Integer" followed by suffix.
 */
fun prefixWithClassName(suffix: String, number: Number): String = number.javaClass.name + suffix

fun appendPath(path: Path?, prefix: String): String = prefix + path

/**
 * Each check throws, naming the given parameter, when iterable or function is null, so the !!
 * never fires; function is only checked, never applied.
 */
fun checkedIterator(iterable: Iterable<*>?, iterableName: String?, function: Function1<*, *>?, functionName: String?): Iterator<*> {
    Intrinsics.checkNotNullParameter(iterable, iterableName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return iterable!!.iterator()
}

/**
 * The message is prefix + first + separator + second; a null separator appears as the text "null".
 */
fun logError(first: Int, second: Int, prefix: String, separator: String?, tag: String?) {
    TTVideoEngineLog.e(tag, prefix + first + separator + second)
}

/**
 * The int and the class go under separate keys; if valueKey equals classKey, the class overwrites
 * the int.
 */
fun putIntAndClass(value: Int, array: SparseArray<Any?>, valueKey: Int, classKey: Int, clazz: Class<*>?) {
    array.put(valueKey, value)
    array.put(classKey, clazz)
}

fun putIntAndString(value: Int, array: SparseArray<Any?>, valueKey: Int, stringKey: Int, text: String?) {
    array.put(valueKey, value)
    array.put(stringKey, text)
}

fun logInfoWith(value: Int, prefix: String, tag: String?) {
    TTVideoEngineLog.i(tag, prefix + value)
}

/**
 * Reads the integer option stored under key and records it on the logger under the name feature.
 */
fun addConfigFeature(config: IEngineConfig, key: Int, logger: IVideoEventLogger, feature: String?) {
    logger.addFeature(feature, config.getIntOption(key))
}

// 传入非空值时抛出 ClassCastException
fun throwIfNotNull(value: Any?) {
    if (value != null) {
        throw ClassCastException()
    }
}

fun logBoolean(prefix: String, value: Boolean?) {
    AdDebugLog.log(prefix + value)
}

fun logDebug(prefix: String, message: String?, tag: String?) {
    TTVideoEngineLog.d(tag, prefix + message)
}

fun logMap(prefix: String, map: Map<*, *>?) {
    MediationApiLog.i(prefix + map)
}

/**
 * The builder is changed in place, so the caller sees the appended value and repeated calls
 * accumulate text.
 */
fun appendIntAndLogDebug(builder: StringBuilder, value: Int, tag: String?) {
    builder.append(value)
    TTVideoEngineLog.d(tag, builder.toString())
}

fun appendAndLogDebug(builder: StringBuilder, text: String?, tag: String?) {
    builder.append(text)
    TTVideoEngineLog.d(tag, builder.toString())
}

/**
 * Duplicates, including repeated nulls, collapse, so the set grows by zero to four entries.
 */
fun addAllToSet(set: HashSet<String?>, first: String?, second: String?, third: String?, fourth: String?) {
    set.add(first)
    set.add(second)
    set.add(third)
    set.add(fourth)
}

fun containsIgnoreCase(input: String, keyword: String): Boolean = input.lowercase(Locale.getDefault()).contains(keyword)

fun logInfo(prefix: String, message: String?, tag: String?) {
    TTVideoEngineLog.i(tag, prefix + message)
}

fun appendAndLogInfo(builder: StringBuilder, text: String?, tag: String?) {
    builder.append(text)
    TTVideoEngineLog.i(tag, builder.toString())
}

/**
 * Maps codes 1 to 10 to JSON token names; any other code returns the text "null", not a null
 * reference.
 */
fun tokenTypeName(type: Int): String = when (type) {
    1 -> "BEGIN_ARRAY"
    2 -> "END_ARRAY"
    3 -> "BEGIN_OBJECT"
    4 -> "END_OBJECT"
    5 -> "NAME"
    6 -> "STRING"
    7 -> "NUMBER"
    8 -> "BOOLEAN"
    9 -> "NULL"
    10 -> "END_DOCUMENT"
    else -> "null"
}
