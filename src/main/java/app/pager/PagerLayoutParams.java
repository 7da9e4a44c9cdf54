/*
 * Adds per-child pager fields to ViewGroup.LayoutParams. These fields start at Java defaults
 * (false, 0) because neither constructor sets them; one constructor reads XML attributes and the
 * other takes an explicit size.
 */
package app.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Layout information for child views of a pager.
 */
public final class PagerLayoutParams extends ViewGroup.LayoutParams {

    public boolean isDecor;

    public int gravity;

    public float weight;

    public boolean needsMeasure;

    public PagerLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public PagerLayoutParams(int width, int height) {
        super(width, height);
    }
}
