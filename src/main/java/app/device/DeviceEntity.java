/*
 * Value record of a connected device: its id, name, serial number, identifier string and connect
 * time. It has getters only, and equals, hashCode and toString all work over the same five fields.
 */
package app.device;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceEntity {
    private long id;
    private String deviceName;
    private String serialNumber;
    private String identifierString;
    private long connectDate;

    public DeviceEntity(long id, String deviceName, String serialNumber, String identifierString, long connectDate) {
        this.id = id;
        this.deviceName = deviceName;
        this.serialNumber = serialNumber;
        this.identifierString = identifierString;
        this.connectDate = connectDate;
    }

    /**
     * Defaulting constructor: bit 1 of mask replaces id with 0 and bit 16 replaces connectDate
     * with the current time in milliseconds, and the marker is not read. For example, mask 17
     * gives id 0 with a connect time of now, while mask 0 keeps every argument as passed.
     */
    public DeviceEntity(long id, String deviceName, String serialNumber, String identifierString, long connectDate, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : id, deviceName, serialNumber, identifierString, (mask & 16) != 0 ? System.currentTimeMillis() : connectDate);
    }

    public final String getSerialNumber() {
        return this.serialNumber;
    }

    public final String getIdentifierString() {
        return this.identifierString;
    }

    public final long getConnectDate() {
        return this.connectDate;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    public final long getId() {
        return this.id;
    }

    /**
     * The same reference is equal at once; otherwise every field must match, and the string fields
     * are compared null-safely, so two nulls count as equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof DeviceEntity)) {
                return false;
            }
            DeviceEntity deviceEntity = (DeviceEntity) obj;
            if (this.id != deviceEntity.id) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deviceName, deviceEntity.deviceName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.serialNumber, deviceEntity.serialNumber)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.identifierString, deviceEntity.identifierString)) {
                return false;
            }
            if (this.connectDate != deviceEntity.connectDate) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // A 31-multiplier chain over the same five fields that equals uses, where each null string
        // adds 0, so equal entities always hash alike.
        int hashCode = Long.hashCode(this.id) * 31;
        String name = this.deviceName;
        int identifierHash = 0;
        int hashCode2 = (hashCode + (name == null ? 0 : name.hashCode())) * 31;
        String serial = this.serialNumber;
        int hashCode3 = (hashCode2 + (serial == null ? 0 : serial.hashCode())) * 31;
        String identifier = this.identifierString;
        if (identifier != null) {
            identifierHash = identifier.hashCode();
        }
        return ((hashCode3 + identifierHash) * 31) + Long.hashCode(this.connectDate);
    }

    /**
     * Prints every field in declaration order, for example DeviceEntity(id=1, deviceName=null,
     * ...).
     */
    public String toString() {
        return "DeviceEntity(id=" + this.id + ", deviceName=" + this.deviceName + ", serialNumber=" + this.serialNumber + ", identifierString=" + this.identifierString + ", connectDate=" + this.connectDate + ")";
    }
}
