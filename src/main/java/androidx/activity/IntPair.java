package androidx.activity;

/**
 * A simple container for an int pair.
 */
public final class IntPair {

    public final int first;

    public final int second;

    /**
     * Both values are fixed at construction.
     */
    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
