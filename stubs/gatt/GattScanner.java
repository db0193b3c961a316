package gatt;

import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for the search of UPnP media renderers on the local network (an SSDP M-SEARCH for
 * urn:schemas-upnp-org:device:MediaRenderer:1): it finds the one renderer that lives in this process
 * (see GattDevice).
 */
public final class GattScanner {
    private static final GattDevice RENDERER = new GattDevice("uuid:local-media-renderer", "Media renderer");

    private GattScanner() {
    }

    /** The renderers that answer the search. */
    public static List<GattDevice> search() {
        return Collections.singletonList(RENDERER);
    }
}
