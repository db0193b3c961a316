/*
 * Carries SDK version data and writes it to a Parcel in SafeParcel form. The public constructors
 * build the version string from two numbers and two flags, then pass everything to the
 * package-private constructor that sets all five fields.
 */
package app.ads2;

import android.os.Parcel;

import safeparcel.AbstractSafeParcelable;
import safeparcel.SafeParcelWriter;

/**
 * SDK 版本信息
 */

public final class VersionInfo extends AbstractSafeParcelable {
    public static final Creator<VersionInfo> CREATOR = new VersionInfoCreator();
    public String sdkVersion;
    public int majorVersion;
    public int minorVersion;
    public boolean sandboxEnabled;
    public boolean debugEnabled;

    public VersionInfo(int i, int i2, boolean z) {
        this(i, i2, z, false, false);
    }

    public static VersionInfo createDefault() {
        // Both numbers are 12451000 and the first flag is set, which gives
        // "afma-sdk-a-v12451000.12451000.0".
        return new VersionInfo(12451000, 12451000, true);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field ids 2 to 6 are written between the header calls, and finishObjectHeader closes the
        // object that beginObjectHeader opened.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, this.sdkVersion, false);
        SafeParcelWriter.writeInt(parcel, 3, this.majorVersion);
        SafeParcelWriter.writeInt(parcel, 4, this.minorVersion);
        SafeParcelWriter.writeBoolean(parcel, 5, this.sandboxEnabled);
        SafeParcelWriter.writeBoolean(parcel, 6, this.debugEnabled);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    /**
     * The second flag is passed as the debug flag, and the middle suffix flag is fixed to false.
     */
    public VersionInfo(int i, int i2, boolean z, boolean z2) {
        this(i, i2, z, false, z2);
    }

    public VersionInfo(int i, int i2, boolean z, boolean z2, boolean z3) {
        // The suffix is "0" when the first flag is set, otherwise "2" when the second flag is set,
        // otherwise "1". For example, 5, 7, false, true gives "afma-sdk-a-v5.7.2". The capacity
        // adds 13 + 2 for the 15 fixed characters.
        this(new StringBuilder(String.valueOf(i).length() + 13 + String.valueOf(i2).length() + 2).append("afma-sdk-a-v").append(i).append(".").append(i2).append(".").append(z ? "0" : z2 ? "2" : "1").toString(), i, i2, z, z3);
    }

    VersionInfo(String str, int i, int i2, boolean z, boolean z2) {
        this.sdkVersion = str;
        this.majorVersion = i;
        this.minorVersion = i2;
        this.sandboxEnabled = z;
        this.debugEnabled = z2;
    }
}
