package app.drm.player;

import crypto.DeviceCapability;

import device.DeviceInfo;

/**
 * The flag is computed once at class load; both strings must match exactly.
 */
public abstract class FireTvChecker implements DeviceCapability {
  /** Whether the device is an Amazon AFTM or AFTB model. */
  public static final boolean IS_FIRE_TV =
      ("Amazon".equals(DeviceInfo.MANUFACTURER)
          && ("AFTM".equals(DeviceInfo.MODEL) || "AFTB".equals(DeviceInfo.MODEL)));
}
