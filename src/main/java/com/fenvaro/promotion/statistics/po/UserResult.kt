/*
 * Daily ping answer; status() returns its head for the code check.
 */
package com.fenvaro.promotion.statistics.po

import com.squareup.moshi.Json

/**
 * The answer to the daily user ping.
 */
data class UserResult(
    @Json(name = "head") val head: Head,
) {
    fun status(): Head = head
}
