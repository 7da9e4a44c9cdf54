package app.drm.player;

/**
 * A reference to a DRM session.
 */
public final class DrmSessionRef {

  /**
   * Public and mutable; null until assigned.
   */
  public DrmSession session;

}
