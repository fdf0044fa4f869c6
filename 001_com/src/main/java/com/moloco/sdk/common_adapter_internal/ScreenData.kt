/*
 * Holds one screen's size in pixels and in dp, plus its density values.
 */
package com.moloco.sdk.common_adapter_internal

data class ScreenData(
    val widthPx: Int,
    val heightPx: Int,
    val widthDp: Float,
    val heightDp: Float,
    val dpi: Int,
    val pxRatio: Float,
)
