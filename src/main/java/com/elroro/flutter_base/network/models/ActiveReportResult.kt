package com.elroro.flutter_base.network.models

import androidx.annotation.Keep

/**
 * 激活上报返回结果
 */
@Keep
data class ActiveReportResult(
    val token: String = "",
    val is_attribution: Int = 0,
    val finish_new: Int = 0

)
