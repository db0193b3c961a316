package gatt;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for a service of the UPnP media renderer (see GattDevice): its actions by name, and
 * event subscription (accepted; the stand-in sends no events, the cast code polls).
 */
public class GattService {
    private final Map<String, GattCharacteristic> actions = new HashMap<>();
    private boolean subscribed;

    private GattService() {
    }

    public GattCharacteristic getCharacteristic(String name) {
        return actions.get(name);
    }

    public boolean subscribe(boolean renew, Object listener) {
        subscribed = true;
        return true;
    }

    public boolean unsubscribe(Object listener) {
        subscribed = false;
        return true;
    }

    private void add(GattCharacteristic action) {
        actions.put(action.getName(), action);
    }

    static GattService avTransport(GattDevice.RendererState s) {
        GattService service = new GattService();
        service.add(new GattCharacteristic("SetAVTransportURI", null, args -> {
            synchronized (s) {
                s.uri = args.getOrDefault("CurrentURI", "");
                s.positionMs = 0;
                s.transportState = "STOPPED";
            }
            return new HashMap<>();
        }));
        service.add(new GattCharacteristic("Play", null, args -> {
            synchronized (s) {
                if (s.uri.isEmpty()) {
                    return error("701", "Transition not available");
                }
                if (!"PLAYING".equals(s.transportState)) {
                    s.playStartedAt = System.currentTimeMillis();
                    s.transportState = "PLAYING";
                }
            }
            return new HashMap<>();
        }));
        service.add(new GattCharacteristic("Pause", null, args -> {
            synchronized (s) {
                s.positionMs = s.position();
                s.transportState = "PAUSED_PLAYBACK";
            }
            return new HashMap<>();
        }));
        service.add(new GattCharacteristic("Stop", null, args -> {
            synchronized (s) {
                s.positionMs = 0;
                s.transportState = s.uri.isEmpty() ? "NO_MEDIA_PRESENT" : "STOPPED";
            }
            return new HashMap<>();
        }));
        service.add(new GattCharacteristic("Seek", "REL_TIME", args -> {
            synchronized (s) {
                s.positionMs = parseHms(args.get("Target"));
                s.playStartedAt = System.currentTimeMillis();
            }
            return new HashMap<>();
        }));
        service.add(new GattCharacteristic("GetPositionInfo", null, args -> {
            Map<String, String> out = new HashMap<>();
            synchronized (s) {
                out.put("Track", "1");
                out.put("TrackDuration", formatHms(s.durationMs));
                out.put("TrackURI", s.uri);
                out.put("RelTime", formatHms(s.position()));
                out.put("AbsTime", formatHms(s.position()));
            }
            return out;
        }));
        service.add(new GattCharacteristic("GetTransportInfo", null, args -> {
            Map<String, String> out = new HashMap<>();
            out.put("CurrentTransportState", s.getTransportState());
            out.put("CurrentTransportStatus", "OK");
            out.put("CurrentSpeed", "1");
            return out;
        }));
        service.add(new GattCharacteristic("GetMediaInfo", null, args -> {
            Map<String, String> out = new HashMap<>();
            synchronized (s) {
                out.put("NrTracks", s.uri.isEmpty() ? "0" : "1");
                out.put("MediaDuration", formatHms(s.durationMs));
                out.put("CurrentURI", s.uri);
            }
            return out;
        }));
        return service;
    }

    static GattService renderingControl(GattDevice.RendererState s) {
        GattService service = new GattService();
        service.add(new GattCharacteristic("SetVolume", "Master", args -> {
            synchronized (s) {
                s.volume = Integer.parseInt(args.getOrDefault("DesiredVolume", "0"));
            }
            return new HashMap<>();
        }));
        service.add(new GattCharacteristic("GetVolume", "Master", args -> {
            Map<String, String> out = new HashMap<>();
            synchronized (s) {
                out.put("CurrentVolume", String.valueOf(s.volume));
            }
            return out;
        }));
        service.add(new GattCharacteristic("SetMute", "Master", args -> {
            synchronized (s) {
                s.mute = "1".equals(args.get("DesiredMute")) || "true".equals(args.get("DesiredMute"));
            }
            return new HashMap<>();
        }));
        service.add(new GattCharacteristic("GetMute", "Master", args -> {
            Map<String, String> out = new HashMap<>();
            synchronized (s) {
                out.put("CurrentMute", s.mute ? "1" : "0");
            }
            return out;
        }));
        return service;
    }

    private static Map<String, String> error(String code, String description) {
        Map<String, String> out = new HashMap<>();
        out.put("errorCode", code);
        out.put("errorDescription", description);
        return out;
    }

    static String formatHms(long ms) {
        long seconds = ms / 1000;
        return String.format(java.util.Locale.ROOT, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    static long parseHms(String hms) {
        if (hms == null) {
            return 0;
        }
        String[] parts = hms.split(":");
        long seconds = 0;
        try {
            for (String part : parts) {
                seconds = seconds * 60 + (long) Double.parseDouble(part);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds * 1000;
    }
}
