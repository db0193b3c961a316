/*
 * Writes the boolean ref's current value into mutable preferences, under the key named by the
 * string held in the object ref.
 */
package app.media.trash

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlin.jvm.internal.Ref

class PutFlagSuspend {
    private var name: Ref.ObjectRef<*>
    private var flag: Ref.BooleanRef

    constructor(name: Ref.ObjectRef<*>, flag: Ref.BooleanRef) {
        this.name = name
        this.flag = flag
    }

    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[booleanPreferencesKey(name.element as String)] = flag.element
    }
}
