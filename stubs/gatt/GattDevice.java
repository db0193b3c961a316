package gatt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN for a DLNA/UPnP media renderer on the network (a device, not code of this program).
 * One renderer lives in this process: its AVTransport and RenderingControl services keep the
 * transport state, position, volume and mute in memory, and play nothing. The cast code finds it as
 * it would find a real renderer: services by service id, actions by name.
 */
public class GattDevice {
    public static final String AV_TRANSPORT = "urn:upnp-org:serviceId:AVTransport";
    public static final String RENDERING_CONTROL = "urn:upnp-org:serviceId:RenderingControl";

    private final String udn;
    private final String friendlyName;
    private final RendererState state = new RendererState();
    private final Map<String, GattService> services = new LinkedHashMap<>();

    public GattDevice(String udn, String friendlyName) {
        this.udn = udn;
        this.friendlyName = friendlyName;
        services.put(AV_TRANSPORT, GattService.avTransport(state));
        services.put(RENDERING_CONTROL, GattService.renderingControl(state));
    }

    public String udn() {
        return udn;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public GattService getService(String serviceId) {
        return services.get(serviceId);
    }

    /** The renderer's state, for whoever drives the stand-in (e.g. to end the track). */
    public RendererState getState() {
        return state;
    }

    /** What the renderer holds: the media URI, the transport state and the sound settings. */
    public static final class RendererState {
        String uri = "";
        String transportState = "NO_MEDIA_PRESENT";
        /** Position in ms at playStartedAt (while playing) or now (otherwise). */
        long positionMs;
        long playStartedAt;
        long durationMs;
        int volume = 50;
        boolean mute;

        synchronized long position() {
            long pos = positionMs;
            if ("PLAYING".equals(transportState)) {
                pos += System.currentTimeMillis() - playStartedAt;
            }
            return durationMs > 0 ? Math.min(pos, durationMs) : pos;
        }

        public synchronized String getTransportState() {
            return transportState;
        }

        public synchronized String getUri() {
            return uri;
        }

        /** Sets the length of the track the renderer "plays" (unknown, 0, until set). */
        public synchronized void setDurationMs(long durationMs) {
            this.durationMs = durationMs;
        }
    }
}
