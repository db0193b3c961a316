/*
 * The only mode is PatternLockerView's default, which auto-clears a pattern after release.
 */
package com.fenvaro.tools.patternlocker.model

/**
 * When the drawn pattern is taken as finished: RELEASE reports it when the finger is lifted.
 */
enum class PatternUnlockMode {
    RELEASE
}
