package com.fenvaro.promotion.statistics.po

import com.squareup.moshi.Json

/**
 * The answer to an event upload.
 */
data class EventResult(
    @Json(name = "head") val head: Head,
)
