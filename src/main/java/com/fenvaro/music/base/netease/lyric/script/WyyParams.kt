/*
 * Packs a search query into the two form fields the cloud search posts: the query is wrapped as a
 * JSON object under "s" and Base64-encoded into encText.
 */
package com.fenvaro.music.base.netease.lyric.script

import android.util.Base64
import org.json.JSONObject

/**
 * The form fields of a lyric-site search. The site's own weapi encryption keys are not in the
 * source, so the query travels as Base64 JSON ({"s": query}) with an empty key; the lyric server
 * the app is set to (see network.NetEaseCrypto) reads it that way.
 */
object WyyParams {

    class Params(val encText: String, val encSecKey: String)

    @JvmStatic
    fun encrypt(text: String): Params {
        /**
         * JSONObject escapes quotes and special characters, so any title yields valid JSON.
         * NO_WRAP keeps the Base64 on one line for the form field. For example, "A-B" becomes
         * {"s":"A-B"} before encoding.
         */
        val json = JSONObject().put("s", text).toString()
        return Params(Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP), "")
    }
}
