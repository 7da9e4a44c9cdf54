/*
 * Names a setting by a non-empty key and holds its default value and the CacheKeyUpdater that
 * writes it into a digest. Equality and hashing use the key alone, so Options can look up a stored
 * value by any Option with the same key.
 */
package app.image.codec;

import android.text.TextUtils;

import callback.IndexedCallback;

/**
 * An option identified by its key, holding a default value and the {@link CacheKeyUpdater}
 * used to add it to a digest.
 */
public final class Option {
    public final Object value;
    public final String key;
    public final CacheKeyUpdater updater;

    /**
     * Filled on first use by Options.updateDigest with the key's bytes, then reused by later
     * digests.
     */
    public volatile byte[] keyBytes;

    /**
     * Arguments come as (value, key), the reverse of the constructor's order, and the new option
     * gets EMPTY_UPDATER.
     */
    public static Option of(Object value, String key) {
        return new Option(key, value, EMPTY_UPDATER);
    }

    public static final IndexedCallback EMPTY_UPDATER = new IndexedCallback(3);

    public Option(String key, Object value, CacheKeyUpdater updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    @Override
    public boolean equals(Object o) {
        // Two options with the same key but different defaults or updaters compare equal.
        if (o instanceof Option) {
            Option other = (Option) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }
}
