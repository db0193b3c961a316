/*
 * Status block of a statistics answer; code() exposes code, and msg may be null.
 */
package com.fenvaro.promotion.statistics.po

import com.squareup.moshi.Json

/**
 * The head of every statistics server answer; code 200 means accepted.
 */
data class Head(
    @Json(name = "code") val code: Int,
    @Json(name = "msg") val msg: String? = null,
) {
    fun code(): Int = code
}
