/*
 * Finds a GATT service on a device by id, and a characteristic on a service by name, after null
 * checks on the arguments. The lookup itself, and what comes back when nothing matches, are left
 * to GattDevice and GattService.
 */
package app.util2;

import gatt.GattCharacteristic;
import gatt.GattDevice;
import gatt.GattService;

import kotlin.jvm.internal.Intrinsics;

public final class GattLookup {
   public static final GattLookup INSTANCE = new GattLookup();

   private GattLookup() {
   }

   public final GattService findService(GattDevice device, String id) {
      Intrinsics.checkNotNullParameter(device, "device");
      Intrinsics.checkNotNullParameter(id, "id");
      return device.getService(id);
   }

   public final GattCharacteristic findCharacteristic(GattService service, String name) {
      Intrinsics.checkNotNullParameter(service, "service");
      Intrinsics.checkNotNullParameter(name, "name");
      return service.getCharacteristic(name);
   }
}
