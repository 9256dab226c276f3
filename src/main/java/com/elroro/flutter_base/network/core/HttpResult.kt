/*
 * Generic response envelope carrying a status code, message and nullable payload.
 */
package com.elroro.flutter_base.network.core

import androidx.annotation.Keep

@Keep
data class HttpResult<T>(
    val code: Int,
    val msg: String,
    val data: T?
)
