package app.drm.player;

/** An {@link Exception} thrown when a drm error occurs. */
public final class DrmException extends Exception {}
