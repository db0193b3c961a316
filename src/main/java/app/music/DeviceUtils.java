/*
 * Reads the brand that Build reports and answers true only when it is exactly the lowercase
 * "xiaomi"; the match is case-sensitive.
 */
package app.music;

import android.os.Build;

public abstract class DeviceUtils {
    public static boolean isXiaomiDevice() {
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        return "xiaomi".equals(brand);
    }
}
