package com.fenvaro.promotion.statistics.po

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * Response wrapper: a Head plus a QueryEvent list under the JSON key data, with a generated
 * adapter.
 */
@JsonClass(generateAdapter = true)
data class QueryEventResult(
    @Json(name = "head") val head: Head,
    @Json(name = "data") val events: List<QueryEvent>,
)
