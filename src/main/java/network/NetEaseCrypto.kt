package network

import app.resources.AppSettings
import audioplayer.musicplayer.bassboost.R
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Requests to the lyric site: a form POST (search) or a GET (lyric), answering the response body.
 * The site's address is a setting ("lyric_server" in the app's settings, by default the lyric
 * server stand-in on this machine, stubs/lyricserver); the URLs the lyric script names keep their
 * paths and go to that address.
 */
object NetEaseCrypto {

    /** The lyric server address: the "lyric_server" setting, by default area3_lyric_server_url. */
    @JvmStatic
    fun serverAddress(): String {
        val app = AppSettings.getInstance()
        val default = app.getString(R.string.area3_lyric_server_url)
        return app.getSharedPreferences("preferences_settings", 0).getString("lyric_server", default) ?: default
    }

    private fun onServer(url: String): URL {
        val original = URL(url)
        val file = original.file
        return URL(serverAddress().trimEnd('/') + file)
    }

    /** POSTs the form fields to the URL and answers the body. */
    @JvmStatic
    fun encrypt(url: String, data: List<Pair<String, String>>): String {
        val form = data.joinToString("&") { URLEncoder.encode(it.first, "UTF-8") + "=" + URLEncoder.encode(it.second, "UTF-8") }
        val connection = onServer(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        System.getProperty("http.agent")?.let { connection.setRequestProperty("User-Agent", it) }
        connection.outputStream.use { it.write(form.toByteArray(Charsets.UTF_8)) }
        return read(connection)
    }

    /** GETs the URL and answers the body. */
    @JvmStatic
    fun sign(url: String): String {
        val connection = onServer(url).openConnection() as HttpURLConnection
        System.getProperty("http.agent")?.let { connection.setRequestProperty("User-Agent", it) }
        return read(connection)
    }

    private fun read(connection: HttpURLConnection): String {
        try {
            val out = ByteArrayOutputStream()
            connection.inputStream.use { it.copyTo(out) }
            return out.toString("UTF-8")
        } finally {
            connection.disconnect()
        }
    }
}
