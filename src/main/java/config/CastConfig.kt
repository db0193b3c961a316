/*
 * One process-wide flag, false at start and not saved anywhere.
 */
package config

/**
 * Global cast state: whether a cast is active. CastLauncher clears it before each new cast.
 */
object CastConfig {
    var active: Boolean = false
}
