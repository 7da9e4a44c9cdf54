/*
 * A hash key made of two parallel groups of values: an id, a message reference, a count, a key
 * value and a time for each side. All ten fields are final and set once in the constructor. equals
 * compares every field, using == for primitives and a helper for references, and hashCode hashes
 * those same ten fields. Because both methods use the same fields, two equal keys always give the
 * same hash in maps and sets.
 */
package cache.key;

import java.util.Arrays;

import app.messaging.MessageRef;

import values.KeyValue;

public final class CacheKey {
    public final long firstId;
    public final MessageRef firstRef;
    public final int firstCount;
    public final KeyValue firstValue;
    public final long secondId;
    public final MessageRef secondRef;
    public final int secondCount;
    public final KeyValue secondValue;
    public final long firstTime;
    public final long secondTime;

    /**
     * Every argument is stored as given; null references are accepted, and Arrays.hashCode later
     * counts a null element as 0.
     */
    public CacheKey(long firstId,
                    MessageRef firstRef,
                    int firstCount,
                    KeyValue firstValue,
                    long secondId,
                    MessageRef secondRef,
                    int secondCount,
                    KeyValue secondValue,
                    long firstTime,
                    long secondTime) {
        this.firstId = firstId;
        this.firstRef = firstRef;
        this.firstCount = firstCount;
        this.firstValue = firstValue;
        this.secondId = secondId;
        this.secondRef = secondRef;
        this.secondCount = secondCount;
        this.secondValue = secondValue;
        this.firstTime = firstTime;
        this.secondTime = secondTime;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof lets only exact CacheKey instances match;
        // since the class is final, the two checks behave the same apart from null.
        if (o == null || getClass() != o.getClass()) return false;
        final CacheKey other = (CacheKey) o;

        // All ten comparisons run before they are combined, so there is no short-circuit; the
        // result is true only when every field matches.
        final boolean _lhs = this.firstId == other.firstId;
        final boolean _lhs2 = this.firstCount == other.firstCount;
        final boolean _rhs = this.secondId == other.secondId;
        final boolean _rhs2 = this.secondCount == other.secondCount;
        final boolean _t = this.firstTime == other.firstTime;
        final boolean _t2 = this.secondTime == other.secondTime;
        final boolean _p = util.Equality.areEqual(this.firstRef, other.firstRef);
        final boolean _p2 = util.Equality.areEqual(this.firstValue, other.firstValue);
        final boolean _s = util.Equality.areEqual(this.secondRef, other.secondRef);
        final boolean _s2 = util.Equality.areEqual(this.secondValue, other.secondValue);

        return _lhs && _lhs2 && _rhs && _rhs2 && _t && _t2 && _p && _p2 && _s && _s2;
    }

    @Override
    public final int hashCode() {
        // Primitives are boxed so Arrays.hashCode can fold their wrapper hashes in order. For
        // example, a long id of 5 contributes Long.hashCode(5) = 5. The array must hold exactly
        // the fields equals compares, because hashing a field that equals ignores would let equal
        // keys hash differently.
        Object[] fields = new Object[10];

        fields[0] = firstId;
        fields[1] = firstRef;
        fields[2] = firstCount;
        fields[3] = firstValue;
        fields[4] = secondId;
        fields[5] = secondRef;
        fields[6] = secondCount;
        fields[7] = secondValue;
        fields[8] = firstTime;
        fields[9] = secondTime;

        return java.util.Arrays.hashCode(fields);
    }

}
