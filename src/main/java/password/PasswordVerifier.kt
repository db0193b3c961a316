package password

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.auth.AuthManager

/**
 * The app lock as the video screens call it: verify runs situation once the user has unlocked
 * (fingerprint, pattern or PIN), or first sends the user to set a lock through startRegister.
 * It is AuthManager.authenticate under the name these callers use.
 */
object PasswordVerifier {
    fun verify(
        activity: AppCompatActivity,
        startRegister: ((Intent, (Boolean) -> Unit) -> Unit)? = null,
        cancel: (() -> Unit)? = null,
        situation: () -> Unit
    ) {
        AuthManager.authenticate(activity, startRegister, cancel, situation)
    }
}
