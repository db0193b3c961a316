/*
 * Reports whether fingerprint authentication can be used by requiring both the system fingerprint
 * feature and a successful BiometricManager check.
 */
package fingerprint;

import android.content.Context;

import androidx.biometric.BiometricManager;

import kotlin.jvm.internal.Intrinsics;

public final class FingerprintAvailability {
    public static final FingerprintAvailability INSTANCE = new FingerprintAvailability();

    private FingerprintAvailability() {
    }

    public final boolean isFingerprintAvailable(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean hasFeature = context.getPackageManager().hasSystemFeature("android.hardware.fingerprint");
        BiometricManager biometricManager = BiometricManager.from(context);
        Intrinsics.checkNotNullExpressionValue(biometricManager, "from(...)");
        // canAuthenticate returns 0 only on success; any other status code, such as nothing
        // enrolled, makes this false even when the feature exists.
        boolean isHardwareDetected = biometricManager.canAuthenticate(15) == 0;

        // available only if the feature exists and authentication with authenticator mask 15 succeeds
        return hasFeature && isHardwareDetected;
    }
}
