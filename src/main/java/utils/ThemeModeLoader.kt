/*
 * Maps each Preferences emission to the int stored under theme_mode, falling back to
 * MODE_NIGHT_FOLLOW_SYSTEM, so the flow emits again whenever the settings data changes.
 */
package utils

import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val THEME_MODE = intPreferencesKey("theme_mode")

/**
 * The stored theme mode (an AppCompatDelegate night mode) of the settings data; follow the system
 * (-1) when none was stored.
 */
fun ThemeModeLoader(data: Flow<Preferences>): Flow<Int> =
    data.map { it[THEME_MODE] ?: AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM }
