/*
 * Gives the video repository one Preferences DataStore for the whole process. The top-level
 * property delegate creates the store, and both the object and the top-level function reach it
 * through the application context.
 */
package app.media.trash

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The preferencesDataStore delegate builds the store once and reuses it, since two active
 * DataStores on the same file are not allowed.
 */
private val Context.trashDataStore: DataStore<Preferences> by preferencesDataStore(name = "video_repository")

/** The video repository's DataStore (the lists of videos to restore). */
object DataStoreProvider {
    @JvmStatic
    fun dataStore(context: Context): DataStore<Preferences> = context.applicationContext.trashDataStore
}

/** The same DataStore, as the repository's pieces name it. */
fun dataStore(context: Context): DataStore<Preferences> = DataStoreProvider.dataStore(context)
