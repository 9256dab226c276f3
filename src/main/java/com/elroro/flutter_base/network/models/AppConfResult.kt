package com.elroro.flutter_base.network.models

import androidx.annotation.Keep

/**
 * 应用配置结果
 */
@Keep
data class AppConfResult(
    val privacy_agreement: String? = null,  // 隐私政策地址
    val user_agreement: String? = null,  // 用户协议地址
    val sdk_url: String? = null,  // SDK地址
    val video_wait_sec: Int? = null,  // 视频等待秒数
    val shield_pkg: List<String>? = null // 需要屏蔽掉的包名
)
