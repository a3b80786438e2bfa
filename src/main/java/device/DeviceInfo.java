package device;

import java.util.UUID;

/**
 * An id for this installation, made once per process run.
 */
public final class DeviceInfo {
    private static String deviceId;

    private DeviceInfo() {
    }

    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }
}
