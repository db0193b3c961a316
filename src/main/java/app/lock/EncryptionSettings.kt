/*
 * Keeps the app-lock and unlock-method settings in a private SharedPreferences file and uses them
 * to put the lock screen over the app. init must run first, because it binds the Application and
 * the preferences that the properties read. It also registers or unregisters the activity
 * callbacks according to isLockRequired, and writing isAppLockEnabled repeats that step. The
 * callbacks remember the last started activity in a weak reference and set or clear FLAG_SECURE on
 * it. The foreground listener marks a lock as pending when the app leaves the foreground and, on
 * its return, starts AppLockActivity over that activity if it is still locked. Many methods are
 * aliases over the same keys, and the e-mail code calls go through CaptchaClient's service, with
 * failures reported as null or false.
 */
package app.lock

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.edit
import app.auth.AuthManager
import callback.ForegroundStateCallback
import captcha.CaptchaClient
import com.fenvaro.notes.encryption.model.Password
import com.fenvaro.notes.encryption.ui.activity.AppLockActivity
import fingerprint.FingerprintAvailability
import foreground.ForegroundMonitor
import java.lang.ref.WeakReference
import retrofit2.Response

object EncryptionSettings {

    /**
     * Reading or writing any preference-backed property before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreferences: SharedPreferences

    private lateinit var application: Application

    /**
     * The last started activity, held weakly so this singleton does not keep it alive;
     * ForegroundListener reads it to decide where to show the lock screen.
     */
    private var activityRef: WeakReference<Activity>? = null

    var bindEmail: String?
        get() = sharedPreferences.getString("bind_email", null)
        set(value) {
            sharedPreferences.edit {
                putString("bind_email", value)
            }
        }

    private val storedPasswordType: String?
        get() = sharedPreferences.getString("password_type", null)
    val passwordType: Password?
        get() {
            val storedType = storedPasswordType ?: return null
            // valueOf throws IllegalArgumentException when the stored text names no Password
            // constant; setPasswordType stores the constant's name, so its values read back.
            return Password.valueOf(storedType)
        }

    fun setPasswordType(realPasswordType: Password) {
        val passwordType = realPasswordType.name
        sharedPreferences.edit {
            putString("password_type", passwordType)
        }
    }

    var password: String?
        get() = sharedPreferences.getString("password", null)
        set(value) {
            sharedPreferences.edit {
                putString("password", value)
            }
        }

    var passwordCache: String?
        get() = sharedPreferences.getString("password_cache", null)
        set(value) {
            sharedPreferences.edit {
                putString("password_cache", value)
            }
        }

    var isAppLockEnabled: Boolean
        get() = sharedPreferences.getBoolean("enable_app_lock", false)
        set(value) {
            sharedPreferences.edit {
                putBoolean("enable_app_lock", value)
            }
            // Re-evaluates isLockRequired right after the write, so turning app lock on while, for
            // example, only the PIN is enabled registers the callbacks at once.
            updateLifecycleCallbacks(application)
        }

    /**
     * The getter is true only when the stored flag is set and the device check passes, so after
     * setting it true it can still read false on a device without fingerprint support.
     */
    var isFingerprintUnlockEnabled: Boolean
        get() = sharedPreferences.getBoolean("enable_fingerprint_unlock", false)
                && FingerprintAvailability.INSTANCE.isFingerprintAvailable(application)
        set(value) {
            sharedPreferences.edit {
                putBoolean("enable_fingerprint_unlock", value)
            }
        }

    var isNoteEncryptionEnabled: Boolean
        get() = sharedPreferences.getBoolean("enable_note_encryption", false)
        set(value) {
            sharedPreferences.edit {
                putBoolean("enable_note_encryption", value)
            }
        }

    var isPatternUnlockEnabled: Boolean
        get() = sharedPreferences.getBoolean("enable_pattern_unlock", false)
        set(value) {
            sharedPreferences.edit {
                putBoolean("enable_pattern_unlock", value)
            }
        }

    var isPinUnlockEnabled: Boolean
        get() = sharedPreferences.getBoolean("enable_pin_unlock", false)
        set(value) {
            sharedPreferences.edit {
                putBoolean("enable_pin_unlock", value)
            }
        }

    /**
     * Set when the app leaves the foreground and consumed on the next return, so the lock screen
     * is started at most once per return.
     */
    private var isLockPending = false

    fun init(application: Application) {
        this.application = application
        sharedPreferences = application.getSharedPreferences(
            "sp_notes_encryption",
            Context.MODE_PRIVATE
        )
        updateLifecycleCallbacks(application)
    }

    private fun updateLifecycleCallbacks(application: Application) {
        // A new monitor with a new ForegroundListener is built on every call, which happens from
        // init and from each isAppLockEnabled write.
        ForegroundMonitor.Builder()
            .setDebug(false)
            .setListener(ForegroundListener())
            .setApplication(application)
            .build()
        // isLockRequired needs app lock plus at least one unlock method, so app lock switched on
        // with no method enabled removes the callbacks.
        if (isLockRequired) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        } else {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        }
    }

    // The secrets of each unlock method: the PIN digits and the encoded pattern
    // (encoder.PatternEncoder), each under its own key.
    fun savePin(pin: String?) {
        sharedPreferences.edit {
            putString("pin_password", pin)
        }
    }

    fun getPasscode(): String? = sharedPreferences.getString("pin_password", null)

    fun getPin(): String? = getPasscode()

    fun savePattern(pattern: String?) {
        sharedPreferences.edit {
            putString("pattern_password", pattern)
        }
    }

    fun patternPassword(): String? = sharedPreferences.getString("pattern_password", null)

    fun savedPattern(): String? = patternPassword()

    fun isFingerprintEnabled(): Boolean = isFingerprintUnlockEnabled

    fun currentPassword(): Password? = passwordType

    fun hasPassword(): Boolean = isPinUnlockEnabled

    fun hasPattern(): Boolean = isPatternUnlockEnabled

    // The other method offered beside the fingerprint page: the pattern first, else the PIN.
    fun hasFirstOtherPassword(): Boolean = isPatternUnlockEnabled

    fun hasSecondOtherPassword(): Boolean = isPinUnlockEnabled

    // The switches and values under the names the register and settings screens use.
    fun setPinEnabled(enable: Boolean) {
        isPinUnlockEnabled = enable
    }

    fun setPatternEnabled(enable: Boolean) {
        isPatternUnlockEnabled = enable
    }

    fun setFingerprintEnabled(enable: Boolean) {
        isFingerprintUnlockEnabled = enable
    }

    fun isPinEnabled(): Boolean = isPinUnlockEnabled

    fun isPatternEnabled(): Boolean = isPatternUnlockEnabled

    fun isPasswordEnabled(): Boolean = isPatternUnlockEnabled

    // "Encryption" on these screens is the app lock.
    fun setEncryptionEnabled(enable: Boolean) {
        isAppLockEnabled = enable
    }

    fun isEncryptionEnabled(): Boolean = isAppLockEnabled

    // The primary password is the pattern, the secondary one the PIN.
    fun isPrimaryPasswordSet(): Boolean = isPatternUnlockEnabled

    fun isSecondaryPasswordSet(): Boolean = isPinUnlockEnabled

    fun setEmail(email: String?) {
        bindEmail = email
    }

    fun getSavedEmail(): String? = bindEmail

    // The lock key: the secret of the current password type, kept as `password` once the
    // registration is finished.
    fun getLockKey(): String? = when (passwordType) {
        Password.PIN -> getPin()
        Password.PATTERN -> patternPassword()
        else -> null
    }

    fun setLockKey(lockKey: String?) {
        password = lockKey
    }

    fun getLockState(): String? = getLockKey()

    fun setLockState(lockKey: String?) = setLockKey(lockKey)

    fun getSavedPassword(): String? = password

    fun savedPassword(): String? = password

    fun currentType(): Password? = passwordType

    /**
     * The type is stored before getLockKey runs, so the secret copied into password belongs to the
     * new type; a null type changes nothing.
     */
    fun setLastType(type: Password?) {
        if (type != null) {
            setPasswordType(type)
            setLockKey(getLockKey())
        }
    }

    fun setPinRequired(required: Boolean) {
        sharedPreferences.edit {
            putBoolean("pin_required", required)
        }
    }

    fun setPatternLocked(locked: Boolean) {
        sharedPreferences.edit {
            putBoolean("pattern_locked", locked)
        }
    }

    fun clearAll() = resetSettings()

    /**
     * The fingerprint term only counts when the device supports it, because it goes through the
     * fingerprint getter.
     */
    val isAnyUnlockEnabled: Boolean
        get() {
            return isFingerprintUnlockEnabled
                    || isPatternUnlockEnabled
                    || isPinUnlockEnabled
        }

    val isLockRequired: Boolean
        get() = isAnyUnlockEnabled && isAppLockEnabled

    /**
     * Clears the switches, password and bound e-mail only; pin_password, pattern_password,
     * password_type and password_cache keep their values. Writing isAppLockEnabled through its
     * setter also removes the activity callbacks.
     */
    fun resetSettings() {
        isFingerprintUnlockEnabled = false
        isPatternUnlockEnabled = false
        isPinUnlockEnabled = false
        isNoteEncryptionEnabled = false
        isAppLockEnabled = false
        password = null
        bindEmail = null
    }

    // Tracks the started activity and hides its content from screenshots while it is locked.
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        // FLAG_SECURE is added only while a lock is required and AuthManager reports this activity
        // as not unlocked; in every other case it is cleared, so an unlocked or unprotected
        // activity can be captured again.
        override fun onActivityStarted(activity: Activity) {
            activityRef?.clear()
            activityRef = WeakReference(activity)
            if (isLockRequired) {
                if (AuthManager.isActivityUnlocked(activity).not()) {
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

    }

    // Shows the lock screen when the app returns to the foreground.
    class ForegroundListener : ForegroundStateCallback {
        /**
         * processName and isFirstJudge are ignored; only the transition between background and
         * foreground matters.
         */
        override fun onForegroundStateChanged(isForeground: Boolean, processName: String, isFirstJudge: Boolean) {
            if (isForeground.not()) {
                isLockPending = true
            } else if (isLockPending) {
                // The pending flag is cleared before the activity is looked up, so if the weak
                // reference is already empty the lock is dropped for this return.
                isLockPending = false
                val activity = activityRef?.get() ?: return
                // The lock requirement is rechecked here because settings may have changed while
                // the app was in the background.
                if (isLockRequired && AuthManager.isActivityUnlocked(activity).not()) {
                    AppLockActivity.start(activity)
                }
            }
        }
    }

    // The e-mail code service (CaptchaClient's shared one).
    private val captchaService
        get() = captchaClient.service

    private val captchaClient: CaptchaClient.Companion = CaptchaClient.Companion

    /**
     * The language of the first configured locale is sent, for example "en" for an English locale.
     * Any exception, including one from an uninitialized application, is printed and gives null,
     * so null means the call did not complete, while a returned Response may still be
     * unsuccessful.
     */
    suspend fun sendEmailCaptcha(email: String): Response<out Any>? {
        return try {
            val locale = application.resources.configuration.locales[0]
            captchaService.sendEmailCaptcha(email, locale.language)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // The same calls under the names the e-mail code page uses.
    suspend fun sendCode(email: String): Response<out Any>? = sendEmailCaptcha(email)

    suspend fun verifyCode(email: String, inputCode: String): Boolean = verifyEmailCaptcha(email, inputCode)

    /**
     * Only a successful response with status 200 counts as verified, so another 2xx code such as
     * 201 gives false, and any exception is printed and also gives false.
     */
    suspend fun verifyEmailCaptcha(email: String, inputCode: String): Boolean {
        try {
            captchaService.validateEmailCaptcha(email, inputCode).let {
                return it.isSuccessful && it.code() == 200
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }
}
