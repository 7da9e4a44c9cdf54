/*
 * Provides one shared instance of this BaseHolder subclass through the static field b.
 */
package androidx.activity;

import app.holder.BaseHolder;

public final class d0_2 extends BaseHolder {

    public static final d0_2 b = new d0_2();
}
