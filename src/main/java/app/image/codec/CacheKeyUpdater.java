package app.image.codec;

import java.security.MessageDigest;

/**
 * Callback used by {@link Options} to add an option's key and value to a digest.
 */
public interface CacheKeyUpdater {
    /**
     * Updates {@code messageDigest} with the option key bytes and value.
     *
     * @param keyBytes Bytes that identify this option key.
     * @param object The option value.
     * @param messageDigest Digester to update.
     */
    void update(byte[] keyBytes, Object object, MessageDigest messageDigest);
}
