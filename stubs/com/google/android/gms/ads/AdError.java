/*
 * Stand-in for Google Mobile Ads (play-services-ads), compiled with the sources in place of the SDK.
 * Only the classes and members the program calls. No network, no key: every load ends, fixed, in a
 * plain placeholder ad (or in a LoadAdError when no ad unit id is set, as the SDK answers).
 */
package com.google.android.gms.ads;

public class AdError {
    public static final String UNDEFINED_DOMAIN = "undefined";

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\", \"Domain\": \"" + domain + "\" }";
    }
}
