// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: a layout whose children are
// placed by connections between their sides and the parent's (start/end/top/bottom, with margins).
// Children connected start-to-end form a row left to right; unconnected ones sit at the
// top-left; a child connected to both parent sides of an axis is centred on it. No chains'
// weights or ratios.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class ConstraintLayout extends ViewGroup {

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;
        public int startToStart = UNSET, startToEnd = UNSET, endToEnd = UNSET, endToStart = UNSET;
        public int topToTop = UNSET, topToBottom = UNSET, bottomToBottom = UNSET, bottomToTop = UNSET;
        /** The child's width:height ratio ("16:9"); kept, not applied (no ratios, as said above). */
        public String dimensionRatio;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            // Unlike the library, which reads the layout_constraint attributes from XML here, this
            // stub reads only size and margins, so every link of an inflated child stays UNSET.
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** The children by id. */
    public final SparseArray<View> a = new SparseArray<>();

    private int mMinWidth;
    private int mMinHeight;

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMinWidth(int value) {
        mMinWidth = value;
        requestLayout();
    }

    public int getMinWidth() {
        return mMinWidth;
    }

    public void setMinHeight(int value) {
        mMinHeight = value;
        requestLayout();
    }

    public int getMinHeight() {
        return mMinHeight;
    }

    public View getViewById(int id) {
        // Uses findViewById, which searches the whole subtree and this layout itself, where the
        // library looks only among its own children by id.
        return findViewById(id);
    }

    /** Applies a set's constraints (null keeps the ones the children already have). */
    public void setConstraintSet(ConstraintSet set) {
        if (set != null) set.applyTo(this);
    }

    SparseArray<View> childrenById() {
        SparseArray<View> map = new SparseArray<>();
        for (int i = 0; i < getChildCount(); i++) map.put(getChildAt(i).getId(), getChildAt(i));
        return map;
    }

    @Override
    public void onViewAdded(View view) {
        super.onViewAdded(view);
        a.put(view.getId(), view);
    }

    @Override
    public void onViewRemoved(View view) {
        super.onViewRemoved(view);
        a.remove(view.getId());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int rowWidth = 0, maxH = 0, maxW = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            measureChildWithMargins(c, widthSpec, 0, heightSpec, 0);
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            int w = c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (lp.startToEnd != LayoutParams.UNSET) rowWidth += w; else rowWidth = Math.max(rowWidth, w);
            maxW = Math.max(maxW, w);
            maxH = Math.max(maxH, c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        int w = Math.max(Math.max(rowWidth, maxW) + getPaddingLeft() + getPaddingRight(), mMinWidth);
        int h = Math.max(maxH + getPaddingTop() + getPaddingBottom(), mMinHeight);
        setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        SparseArray<View> byId = childrenById();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            int cw = c.getMeasuredWidth(), ch = c.getMeasuredHeight();
            int left = getPaddingLeft() + lp.leftMargin;
            // Only start-to-end, both-parent-sides and end-to-parent links move a child here;
            // endToStart, topToBottom and bottomToTop are ignored, and centring uses the full size
            // without padding, margins or bias, while the library solves all links.
            if (lp.startToEnd != LayoutParams.UNSET && byId.get(lp.startToEnd) != null) {
                left = byId.get(lp.startToEnd).getRight() + lp.leftMargin;
            } else if (lp.startToStart == LayoutParams.PARENT_ID && lp.endToEnd == LayoutParams.PARENT_ID) {
                left = (width - cw) / 2;
            } else if (lp.endToEnd == LayoutParams.PARENT_ID && lp.startToStart == LayoutParams.UNSET) {
                left = width - getPaddingRight() - lp.rightMargin - cw;
            }
            int top = getPaddingTop() + lp.topMargin;
            if (lp.topToTop == LayoutParams.PARENT_ID && lp.bottomToBottom == LayoutParams.PARENT_ID) {
                top = (height - ch) / 2;
            } else if (lp.bottomToBottom == LayoutParams.PARENT_ID && lp.topToTop == LayoutParams.UNSET) {
                top = height - getPaddingBottom() - lp.bottomMargin - ch;
            }
            c.layout(left, top, left + cw, top + ch);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }
}
