/*
 * Reads the name of the current Wi-Fi network and turns it into a message for display. getWifiSsid
 * returns either the name or one of two marker strings, "wifi_disconnected" and
 * "permission_fine_location". getWifiStatusMessage maps those markers, and any name containing
 * "unknown", to string resources. stripQuotes removes the double quotes Android places around
 * SSIDs.
 */
package app.platform;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.res3.StringIds;

public abstract class WifiUtilsKt {
    public static String stripQuotes(String result) {
        try {
            // "\"Home\"" becomes "Home". An empty string throws at charAt(0) and a lone quote
            // throws in substring(1, 0); both are caught, so the input comes back unchanged.
            if (result.charAt(0) == '"' && result.endsWith("\"")) {
                result = result.substring(1, result.length() - 1);
            }

        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isWifiConnected(Context context) {
        boolean connected = false;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            final int stateCode = wifiManager.getWifiState();
            // Counts Wi-Fi as connected when the radio is enabled, whether or not a network is
            // joined. A missing WifiManager gives false.
            connected = stateCode == WifiManager.WIFI_STATE_ENABLED;
        }
        return connected;
    }

    public static String getWifiSsid(Context context) {
        if (!isWifiConnected(context)) {
            return "wifi_disconnected";
        }

        // From Android Q onward, reading the SSID needs fine location permission, so without it
        // the marker string is returned instead of the name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                return "permission_fine_location";
            }
        }

        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = manager.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        try {
            final int networkId = wifiInfo.getNetworkId();
            // Prefers the SSID stored in the saved configuration whose network id matches. If none
            // matches, the SSID from the connection info stays.
            for (WifiConfiguration configuration : manager.getConfiguredNetworks()) {
                if (configuration.networkId == networkId) {
                    ssid = configuration.SSID;
                    break;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return stripQuotes(ssid);
        }

        // Null or empty names are returned as they are, without passing through stripQuotes.
        if (!TextUtils.isEmpty(ssid) && ssid.length() > 0) {
            return stripQuotes(ssid);
        }

        return ssid;
    }

    public static String getWifiStatusMessage(Context context) {
        String ssid = getWifiSsid(context);

        if (ssid.equals("wifi_disconnected")) {
            ssid = context.getString(StringIds.wifiDisconnected);
        } else {
            // Android reports an unavailable SSID as a string containing "unknown", and that case
            // gets the same message as a missing permission.
            if (ssid.contains("unknown")) {
                ssid = context.getString(StringIds.wifiNameUnavailable);
            } else if (ssid.equals("permission_fine_location")) {
                ssid = context.getString(StringIds.wifiNameUnavailable);
            }
        }

        return ssid;
    }
}
