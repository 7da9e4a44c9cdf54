// Stand-in for androidx.constraintlayout.widget.ConstraintSet (its obfuscated name was l_2):
// constraints for a ConstraintLayout's children, copied from a layout (clone), read per view
// (getConstraint: its layout, with height mHeight and horizontal bias horizontalBias), changed
// (connect; setHorizontalChainStyle) and applied back to the children's layout params (applyTo).
package androidx.constraintlayout.widget;

import android.util.SparseArray;
import android.view.View;

public class ConstraintSet {

    public static final int PARENT_ID = 0;
    public static final int UNSET = -1;
    public static final int LEFT = 1, RIGHT = 2, TOP = 3, BOTTOM = 4, BASELINE = 5, START = 6, END = 7;
    public static final int CHAIN_SPREAD = 0, CHAIN_SPREAD_INSIDE = 1, CHAIN_PACKED = 2;

    public static class Layout {
        public int mWidth = -2;
        /** Height. */
        public int mHeight = -2;
        public int startToStart = UNSET, startToEnd = UNSET, endToEnd = UNSET, endToStart = UNSET;
        public int topToTop = UNSET, topToBottom = UNSET, bottomToBottom = UNSET, bottomToTop = UNSET;
        public int startMargin, endMargin, topMargin, bottomMargin;
        public int horizontalChainStyle = CHAIN_SPREAD;
        /** Horizontal bias. */
        public float horizontalBias = 0.5f;
    }

    public static class Constraint {
        public final Layout layout = new Layout();
    }

    private final SparseArray<Constraint> mConstraints = new SparseArray<>();

    public Constraint getConstraint(int id) {
        Constraint c = mConstraints.get(id);
        // Creates an empty entry for an unknown id, where the library's getConstraint gives null.
        if (c == null) {
            c = new Constraint();
            mConstraints.put(id, c);
        }
        return c;
    }

    public void clone(ConstraintLayout layout) {
        // Copies only sizes, links and margins; the library also copies bias and chain style, and
        // throws on a child without an id.
        mConstraints.clear();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) child.getLayoutParams();
            Layout l = getConstraint(child.getId()).layout;
            l.mWidth = lp.width;
            l.mHeight = lp.height;
            l.startToStart = lp.startToStart;
            l.startToEnd = lp.startToEnd;
            l.endToEnd = lp.endToEnd;
            l.endToStart = lp.endToStart;
            l.topToTop = lp.topToTop;
            l.topToBottom = lp.topToBottom;
            l.bottomToBottom = lp.bottomToBottom;
            l.bottomToTop = lp.bottomToTop;
            l.startMargin = lp.leftMargin;
            l.endMargin = lp.rightMargin;
            l.topMargin = lp.topMargin;
            l.bottomMargin = lp.bottomMargin;
        }
    }

    public void connect(int startID, int startSide, int endID, int endSide, int margin) {
        Layout l = getConstraint(startID).layout;
        // Left and start share fields here, other side pairings fall to the else branches,
        // BASELINE is dropped and the opposite link is not cleared; the library keeps left and
        // start apart, clears it and throws on a mismatched pair.
        switch (startSide) {
            case LEFT:
            case START:
                if (endSide == LEFT || endSide == START) l.startToStart = endID; else l.startToEnd = endID;
                l.startMargin = margin;
                break;
            case RIGHT:
            case END:
                if (endSide == RIGHT || endSide == END) l.endToEnd = endID; else l.endToStart = endID;
                l.endMargin = margin;
                break;
            case TOP:
                if (endSide == TOP) l.topToTop = endID; else l.topToBottom = endID;
                l.topMargin = margin;
                break;
            case BOTTOM:
                if (endSide == BOTTOM) l.bottomToBottom = endID; else l.bottomToTop = endID;
                l.bottomMargin = margin;
                break;
            default:
                break;
        }
    }

    /** Sets the horizontal chain style of the chain this view heads. */
    public void setHorizontalChainStyle(int viewId, int chainStyle) {
        getConstraint(viewId).layout.horizontalChainStyle = chainStyle;
    }

    public void applyTo(ConstraintLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            Constraint c = mConstraints.get(child.getId());
            if (c == null) continue;
            Layout l = c.layout;
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) child.getLayoutParams();
            lp.width = l.mWidth;
            lp.height = l.mHeight;
            lp.startToStart = l.startToStart;
            lp.startToEnd = l.startToEnd;
            lp.endToEnd = l.endToEnd;
            lp.endToStart = l.endToStart;
            lp.topToTop = l.topToTop;
            lp.topToBottom = l.topToBottom;
            lp.bottomToBottom = l.bottomToBottom;
            lp.bottomToTop = l.bottomToTop;
            lp.leftMargin = l.startMargin;
            lp.rightMargin = l.endMargin;
            lp.topMargin = l.topMargin;
            lp.bottomMargin = l.bottomMargin;
            child.setLayoutParams(lp);
        }
    }
}
