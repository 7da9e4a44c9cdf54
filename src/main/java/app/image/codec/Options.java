/*
 * Maps Option keys to chosen values, and get falls back to the option's default when no value is
 * stored. Equality and hashing come from the stored map. updateDigest passes each stored entry to
 * its option's updater together with the option's cached key bytes.
 */
package app.image.codec;

import arraymap.IndexedMap;

import imageutil.HashedArrayMap;

import java.security.MessageDigest;

/**
 * Holds option values keyed by {@link Option}.
 */
public final class Options implements KeyDigestable {
    public final HashedArrayMap values = new HashedArrayMap();

    public Object get(Option option) {
        IndexedMap map = values;
        // containsKey is checked first, so a null stored on purpose is returned as null instead of
        // being replaced by the default.
        return map.containsKey(option) ? map.getOrDefault(option, null) : option.value;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        for (int i = 0; i < values.size; i++) {
            Option option = (Option) values.keyAt(i);
            Object value = values.valueAt(i);

            CacheKeyUpdater keyUpdater = option.updater;
            // A key is encoded once per Option and cached on it, so later digests skip the
            // encoding.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(KeyDigestable.CHARSET);
            }
            keyUpdater.update(option.keyBytes, value, messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
