/*
 * Lists the two lock kinds a user can set: pattern and PIN.
 */
package com.fenvaro.notes.encryption.model

/**
 * 密码类型
 */
enum class Password {
    PATTERN,
    PIN
}
