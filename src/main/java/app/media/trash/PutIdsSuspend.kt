/*
 * Stores the given string set in mutable preferences, under the key named by the ref's string,
 * replacing any set already stored for that key.
 */
package app.media.trash

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import java.util.HashSet
import kotlin.jvm.internal.Ref

class PutIdsSuspend {
    private var name: Ref.ObjectRef<*>
    private var ids: HashSet<String>

    constructor(name: Ref.ObjectRef<*>, ids: HashSet<String>) {
        this.name = name
        this.ids = ids
    }

    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[stringSetPreferencesKey(name.element as String)] = ids
    }
}
