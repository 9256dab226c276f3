/*
 * Plugin callback envelope: status code, message and a mutable payload, where 1 marks success and
 * 0 error.
 */
package com.elroro.flutter_base.plugins.models

import androidx.annotation.Keep

/**
 * 插件请求回调结果
 */
@Keep
data class PluginResult<T>(
    val code: Int,
    val msg: String,
    var data: T?
) {
    companion object {
        const val CODE_SUCCESS = 1
        const val CODE_ERROR = 0
    }
}
