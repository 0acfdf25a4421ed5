package idprovider;

import android.content.Context;

/**
 * Reads a device id from a device's id service; null when it can't be had.
 */
public interface DeviceIdProvider {

  String getDeviceId(Context context);
}
