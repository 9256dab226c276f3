/*
 * Carries an app ID plus string-keyed ad unit settings.
 */
package com.elroro.flutter_base.plugins.models

import androidx.annotation.Keep

@Keep
data class GroMoreConfig(
    val appId: String,
    val adUnitConfig: Map<String, String>
)
