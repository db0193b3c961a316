/*
 * Native ad manager subclass that registers one ConstraintNativeAdRule under key 0 in the
 * inherited holders map when constructed.
 */
package app.ads.promotion

import app.ads.manager.NativeAdManager

/**
 * Native manager whose holder KEY_NATIVE is the constraint-layout AdMob native ad.
 */
class NativeRegistry : NativeAdManager() {
    init {
        holders.put(KEY_NATIVE, ConstraintNativeAdRule())
    }

    companion object {
        const val KEY_NATIVE = 0
    }
}
