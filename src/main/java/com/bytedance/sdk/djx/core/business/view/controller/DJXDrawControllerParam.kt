/*
 * Holds the per-widget setting for hiding the like and favourite buttons, both shown by default.
 */
package com.bytedance.sdk.djx.core.business.view.controller

import com.bytedance.sdk.djx.params.DJXWidgetParam

data class DJXDrawControllerParam(
    val hideLikeBtn: Boolean = false,
    val hideFavorBtn: Boolean = false
) : DJXWidgetParam()
