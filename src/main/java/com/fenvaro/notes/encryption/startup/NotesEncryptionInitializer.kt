/*
 * Plugs into androidx App Startup so that the auth manager is initialized with the Application at
 * startup, with no other initializer needed first.
 */
package com.fenvaro.notes.encryption.startup

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.auth.AuthManager

/**
 * 自动初始化密码保护库模块
 *
 */
class NotesEncryptionInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        context.initEncryption()
    }

    override fun dependencies(): List<Class<out Initializer<*>?>> = emptyList()

    private fun Context.initEncryption() {
        AuthManager.initialize(applicationContext as Application)
    }
}
