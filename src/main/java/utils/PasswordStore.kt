/*
 * save assigns the password to EncryptionSettings.passwordCache, replacing any value held there.
 */
package utils

import android.content.Context
import app.lock.EncryptionSettings

/**
 * Keeps the password the encrypted videos screen was opened with, in the app lock's settings
 * (EncryptionSettings.passwordCache).
 */
object PasswordStore {
    fun save(context: Context, password: String) {
        EncryptionSettings.passwordCache = password
    }
}
