/*
 * Bare holder with two public mutable fields, an Object and an e1_2, and no behaviour.
 */
package androidx.activity;

import androidx.lifecycle.e1_2;

public final class k {
    public Object a;
    public e1_2 b;
}
