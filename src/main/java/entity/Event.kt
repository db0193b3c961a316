package entity

/**
 * One queued statistics event, a row of StatisticsDatabase's event table until the server has it.
 */
data class Event(
    val id: Long = 0,
    val userId: String,
    val eventName: String,
    val time: Long = System.currentTimeMillis(),
)
