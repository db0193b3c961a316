package com.fenvaro.promotion.statistics.po

import json.JsonName

/**
 * The keys in each JsonName are the wire names and must match the server's field names.
 */
data class QueryEvent(
    @JsonName(name = "app_id")
    val appId: String,
    @JsonName(name = "ev_total")
    val eventName: String,
    @JsonName(name = "val")
    val value: Int,
)
