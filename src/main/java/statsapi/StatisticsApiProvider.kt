/*
 * Builds the Retrofit client of the statistics server and keeps the last one. api reads the
 * address through baseUrl on every call and reuses the cached client only while that address is
 * unchanged, so a new base_url in the preferences gives a fresh client on the next call.
 */
package statsapi

import android.content.Context
import app.resources.R
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The Retrofit client of the statistics server. Its base address is the setting "base_url" of the
 * "statistics" preferences, else the resource area5_statistics_base_url.
 */
object StatisticsApiProvider {
    const val PREFS = "statistics"
    const val KEY_BASE_URL = "base_url"

    /**
     * One address-and-client pair; two threads that miss it at once may each build a client, and
     * the later write stays.
     */
    @Volatile
    private var cached: Pair<String, StatisticsApi>? = null

    @JvmStatic
    fun baseUrl(context: Context): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_BASE_URL, null)
            ?: context.getString(R.string.area5_statistics_base_url)

    @JvmStatic
    fun api(context: Context): StatisticsApi {
        val url = baseUrl(context)
        cached?.let { if (it.first == url) return it.second }
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        // Retrofit's baseUrl rejects an address that does not end in a slash, so both sources need
        // the trailing slash.
        val api = Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(StatisticsApi::class.java)
        cached = url to api
        return api
    }
}
