package androidx.activity;

/**
 * A simple container for an int pair.
 */
public final class r0_2 {

    public final int a;

    public final int b;

    /**
     * Both values are fixed at construction.
     */
    public r0_2(int first, int second) {
        this.a = first;
        this.b = second;
    }
}
