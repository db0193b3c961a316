/*
 * Retrofit builds the implementation. Each call sends its field map form-encoded and its header
 * map as request headers, and nothing is sent until the returned Call is executed or enqueued.
 */
package statsapi

import com.fenvaro.promotion.statistics.po.EventResult
import com.fenvaro.promotion.statistics.po.UserResult
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The statistics server's form endpoints: the daily user ping, one event name with its count,
 * and several event names as a JSON map of counts.
 */
interface StatisticsApi {
    @FormUrlEncoded
    @POST("statistics/user")
    fun statisticsUser(@HeaderMap headers: Map<String, String>, @FieldMap fields: Map<String, String>): Call<UserResult>

    @FormUrlEncoded
    @POST("statistics/event")
    fun statisticsEvent(@HeaderMap headers: Map<String, String>, @FieldMap fields: Map<String, String>): Call<EventResult>

    /**
     * Returns the same EventResult type as the single-event endpoint, so callers can handle both
     * replies alike.
     */
    @FormUrlEncoded
    @POST("statistics/events")
    fun statisticsEventList(@HeaderMap headers: Map<String, String>, @FieldMap fields: Map<String, String>): Call<EventResult>
}
