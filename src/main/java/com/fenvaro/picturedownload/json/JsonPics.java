/*
 * Gson target for the skin list; music_skin stays empty when nothing fills it.
 */
package com.fenvaro.picturedownload.json;

import java.util.ArrayList;
import java.util.List;

/** The skin picture list (raw JSON, read with Gson): the addresses of the music skins. */
public class JsonPics {
    public List<String> music_skin = new ArrayList<>();
}
