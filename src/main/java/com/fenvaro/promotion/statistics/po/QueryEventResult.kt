package com.fenvaro.promotion.statistics.po

import json.JsonModel
import json.JsonName

/**
 * Both the head and the event list are required, non-null fields.
 */
@JsonModel(generateAdapter = true)
data class QueryEventResult(
    @JsonName(name = "head") val head: Head,
    @JsonName(name = "data") val events: List<QueryEvent>,
)
