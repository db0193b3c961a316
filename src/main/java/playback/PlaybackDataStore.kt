package playback

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The video lists' playback state (last played video ids), as DataStore preferences. */
val Context.playbackDataStore: DataStore<Preferences> by preferencesDataStore(name = "video_playback")
