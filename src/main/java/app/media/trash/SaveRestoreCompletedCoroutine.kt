/*
 * Stores the boolean holder's current element under "private_restore_completed" in a preferences
 * edit, reading it when the edit runs rather than at construction.
 */
package app.media.trash

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlin.jvm.internal.Ref

    class SaveRestoreCompletedCoroutine(private val flag: Ref.BooleanRef) {

        suspend fun MutablePreferences.runSuspend() {
            set(booleanPreferencesKey("private_restore_completed"), flag.element)
        }
    }
