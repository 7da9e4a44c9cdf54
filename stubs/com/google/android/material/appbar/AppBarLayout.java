// Stand-in for Material's app bar layout (Material is not served): a vertical layout above a list,
// expanded or collapsed (d: set expanded, animated, forced).
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {

    private boolean expanded = true;

    public AppBarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void d(boolean expanded, boolean animate, boolean force) {
        this.expanded = expanded;
        setTranslationY(0);
        requestLayout();
    }

    public boolean isExpanded() {
        return expanded;
    }
}
