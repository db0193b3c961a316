package dao;

import app.device.DeviceEntity;

/**
 * The cast devices connected before; one row per device identifier.
 */
public interface DeviceDao {

    /** Records a connected device, replacing the row of the same identifier; returns the row id. */
    long insert(DeviceEntity device);
}
