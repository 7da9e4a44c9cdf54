// Stand-in for androidx.recyclerview.widget.RecyclerView: shows an adapter's items as views made
// by its view holders, placed one after the other by the layout manager (every item is made and
// bound: no recycling of off-screen rows), with item decorations' offsets, scrolling by offset and
// scroll listeners. Data changes rebind at once (holders of the same view type are reused in place).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int INVALID_TYPE = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private ItemAnimator mItemAnimator = new ItemAnimator();
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final State mState = new State();
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebind();
        }
    };
    private boolean mRebinding;
    private boolean mRebindAgain;
    private boolean mHasFixedSize;
    private int mScrollOffset;
    private int mScrollState = SCROLL_STATE_IDLE;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---- adapter and layout

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        removeAllViews();
        mHolders.clear();
        mScrollOffset = 0;
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        rebind();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        // The new manager is taken even if another RecyclerView holds it, whereas the library
        // throws IllegalArgumentException in that case.
        if (mLayout != null) mLayout.mRecyclerView = null;
        mLayout = layout;
        if (layout != null) layout.mRecyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    /**
     * The animator is only stored here and never runs, so no change is animated, unlike in the
     * library.
     */
    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    /**
     * The flag is only stored here and changes neither measuring nor layout.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
        mHasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return mHasFixedSize;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        requestLayout();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mDecorations.remove(decor);
        requestLayout();
    }

    public int getItemDecorationCount() {
        return mDecorations.size();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void clearOnScrollListeners() {
        mScrollListeners.clear();
    }

    public int getScrollState() {
        return mScrollState;
    }

    // ---- holders

    @SuppressWarnings("unchecked")
    void rebind() {
        // A change reported during a rebind, for example from onBindViewHolder, sets a flag so
        // that the outer loop runs again, whereas the library throws IllegalStateException for a
        // notify call made while it is computing a layout.
        if (mRebinding) {
            mRebindAgain = true;
            return;
        }
        mRebinding = true;
        try {
            do {
                mRebindAgain = false;
                int count = mAdapter == null ? 0 : mAdapter.getItemCount();
                for (int pos = 0; pos < count; pos++) {
                    int type = mAdapter.getItemViewType(pos);
                    ViewHolder holder = pos < mHolders.size() ? mHolders.get(pos) : null;
                    if (holder == null || holder.mItemViewType != type) {
                        if (holder != null) {
                            removeView(holder.itemView);
                            mAdapter.onViewRecycled(holder);
                        }
                        holder = mAdapter.createViewHolder(this, type);
                        if (pos < mHolders.size()) mHolders.set(pos, holder); else mHolders.add(holder);
                        addView(holder.itemView, pos);
                    }
                    mAdapter.bindViewHolder(holder, pos);
                }
                while (mHolders.size() > count) {
                    ViewHolder gone = mHolders.remove(mHolders.size() - 1);
                    removeView(gone.itemView);
                    if (mAdapter != null) mAdapter.onViewRecycled(gone);
                    gone.mPosition = NO_POSITION;
                }
            } while (mRebindAgain);
        } finally {
            mRebinding = false;
        }
        requestLayout();
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    /**
     * A view not held here gives null, whereas the library throws IllegalArgumentException when
     * the view's parent is another view.
     */
    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder h : mHolders) if (h.itemView == child) return h;
        return null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h == null ? NO_POSITION : h.mPosition;
    }

    public int getChildLayoutPosition(View child) {
        return getChildAdapterPosition(child);
    }

    // ---- measuring, layout, scrolling

    private boolean vertical() {
        return !(mLayout instanceof LinearLayoutManager) || ((LinearLayoutManager) mLayout).getOrientation() == VERTICAL;
    }

    private final Rect mTmp = new Rect();

    private Rect offsetsOf(View child) {
        Rect total = new Rect();
        for (ItemDecoration d : mDecorations) {
            mTmp.setEmpty();
            d.getItemOffsets(mTmp, child, this, mState);
            total.left += mTmp.left;
            total.top += mTmp.top;
            total.right += mTmp.right;
            total.bottom += mTmp.bottom;
        }
        return total;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = vertical();
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        int contentMain = 0;
        int contentCross = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            Rect o = offsetsOf(child);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int cw, ch;
            if (vertical) {
                int avail = Math.max(0, width - getPaddingLeft() - getPaddingRight() - o.left - o.right);
                cw = lp != null && lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(avail, lp != null && lp.width == LayoutParams.MATCH_PARENT
                        && MeasureSpec.getMode(widthSpec) != MeasureSpec.UNSPECIFIED ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                ch = lp != null && lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(cw, ch);
                contentMain += child.getMeasuredHeight() + o.top + o.bottom;
                contentCross = Math.max(contentCross, child.getMeasuredWidth() + o.left + o.right);
            } else {
                int avail = Math.max(0, height - getPaddingTop() - getPaddingBottom() - o.top - o.bottom);
                ch = lp != null && lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(avail, lp != null && lp.height == LayoutParams.MATCH_PARENT
                        && MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                cw = lp != null && lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(cw, ch);
                contentMain += child.getMeasuredWidth() + o.left + o.right;
                contentCross = Math.max(contentCross, child.getMeasuredHeight() + o.top + o.bottom);
            }
        }
        int wantW = (vertical ? contentCross : contentMain) + getPaddingLeft() + getPaddingRight();
        int wantH = (vertical ? contentMain : contentCross) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantW, widthSpec), resolveSize(wantH, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = vertical();
        int pos = (vertical ? getPaddingTop() : getPaddingLeft()) - mScrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            Rect o = offsetsOf(child);
            if (vertical) {
                int top = pos + o.top;
                child.layout(getPaddingLeft() + o.left, top, getPaddingLeft() + o.left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                pos = top + child.getMeasuredHeight() + o.bottom;
            } else {
                int left = pos + o.left;
                child.layout(left, getPaddingTop() + o.top, left + child.getMeasuredWidth(), getPaddingTop() + o.top + child.getMeasuredHeight());
                pos = left + child.getMeasuredWidth() + o.right;
            }
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // Only onDraw runs here; the library also calls each decoration's onDrawOver after the
        // children are drawn, which never happens in this stub.
        for (ItemDecoration d : mDecorations) d.onDraw(c, this, mState);
    }

    private int contentLength() {
        int total = 0;
        boolean vertical = vertical();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            Rect o = offsetsOf(child);
            total += vertical ? child.getHeight() + o.top + o.bottom : child.getWidth() + o.left + o.right;
        }
        return total;
    }

    private int viewportLength() {
        return vertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return vertical() ? mScrollOffset : 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        return vertical() ? contentLength() : getHeight();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return vertical() ? 0 : mScrollOffset;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return vertical() ? getWidth() : contentLength();
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (!vertical()) return false;
        return direction < 0 ? mScrollOffset > 0 : mScrollOffset < contentLength() - viewportLength();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (vertical()) return false;
        return direction < 0 ? mScrollOffset > 0 : mScrollOffset < contentLength() - viewportLength();
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollByOffset(vertical() ? y : x);
    }

    void scrollByOffset(int delta) {
        int max = Math.max(0, contentLength() - viewportLength());
        int next = Math.max(0, Math.min(max, mScrollOffset + delta));
        int moved = next - mScrollOffset;
        if (moved == 0) return;
        mScrollOffset = next;
        requestLayout();
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
            if (vertical()) l.onScrolled(this, 0, moved); else l.onScrolled(this, moved, 0);
        }
    }

    /** The offset at which the item at that position starts. */
    int offsetOfPosition(int position) {
        int pos = 0;
        boolean vertical = vertical();
        for (int i = 0; i < Math.min(position, mHolders.size()); i++) {
            View child = mHolders.get(i).itemView;
            if (child.getVisibility() == GONE) continue;
            Rect o = offsetsOf(child);
            pos += vertical ? child.getHeight() + o.top + o.bottom : child.getWidth() + o.left + o.right;
        }
        return pos;
    }

    /**
     * This works without a layout manager and scrolls the item's start to the top of the viewport,
     * limited to the scroll range, whereas the library needs a layout manager and scrolls only as
     * far as needed to show the item.
     */
    public void scrollToPosition(int position) {
        scrollByOffset(offsetOfPosition(position) - mScrollOffset);
    }

    public void smoothScrollToPosition(int position) {
        if (mLayout != null) {
            mLayout.smoothScrollToPosition(this, mState, position);
        } else {
            // Without a layout manager this jumps straight to the position, whereas the library
            // logs an error and does not scroll.
            scrollToPosition(position);
        }
    }

    /**
     * Only the smooth scroll changes the state here, to settling and then idle, and with no touch
     * handling SCROLL_STATE_DRAGGING is never entered, unlike in the library.
     */
    void setScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrollStateChanged(this, state);
    }

    /** Positions of the items whose views overlap the visible part (completely: lie inside it). */
    int[] visibleRange(boolean completely) {
        int first = NO_POSITION, last = NO_POSITION;
        int start = vertical() ? getPaddingTop() : getPaddingLeft();
        int end = start + viewportLength();
        for (int i = 0; i < mHolders.size(); i++) {
            View v = mHolders.get(i).itemView;
            if (v.getVisibility() == GONE) continue;
            int a = vertical() ? v.getTop() : v.getLeft();
            int b = vertical() ? v.getBottom() : v.getRight();
            boolean visible = completely ? a >= start && b <= end : b > start && a < end;
            if (visible) {
                if (first == NO_POSITION) first = i;
                last = i;
            }
        }
        return new int[] {first, last};
    }

    // ---- nested types

    public static class State {
        /**
         * This always gives 0 here, whereas the library gives the adapter's item count.
         */
        public int getItemCount() {
            return 0;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = INVALID_TYPE;
        long mItemId = NO_ID;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        /** Its item's position while its view is shown (in a RecyclerView or a ViewPager2), else NO_POSITION. */
        @Deprecated
        public final int getAdapterPosition() {
            return itemView.getParent() == null ? NO_POSITION : mPosition;
        }

        public final int getBindingAdapterPosition() {
            return getAdapterPosition();
        }

        public final int getAbsoluteAdapterPosition() {
            return getAdapterPosition();
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        @Deprecated
        public final int getPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        public final long getItemId() {
            return mItemId;
        }

        /**
         * Recycling is never tracked here: this is always true and setIsRecyclable below ignores
         * its argument, whereas the library counts calls to setIsRecyclable.
         */
        public final boolean isRecyclable() {
            return true;
        }

        public final void setIsRecyclable(boolean recyclable) {
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> mObservers = new ArrayList<>();
        private boolean mHasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        /**
         * The flag can be changed at any time here, whereas the library throws
         * IllegalStateException while observers are registered.
         */
        public void setHasStableIds(boolean hasStableIds) {
            mHasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return mHasStableIds;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created.");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            if (mHasStableIds) holder.mItemId = getItemId(position);
            // The payload list is always empty here, so a payload given to notifyItemChanged never
            // reaches onBindViewHolder, unlike in the library's partial rebind.
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        public void onViewRecycled(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        /**
         * Every notify method ends here and rebinds each item, so ranges, payloads and moves are
         * ignored and nothing is animated, whereas the library applies targeted updates.
         */
        private void changed() {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onChanged();
        }

        public final void notifyDataSetChanged() {
            changed();
        }

        public final void notifyItemChanged(int position) {
            changed();
        }

        public final void notifyItemChanged(int position, Object payload) {
            changed();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            changed();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            changed();
        }

        public final void notifyItemInserted(int position) {
            changed();
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            changed();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            changed();
        }

        public final void notifyItemRemoved(int position) {
            changed();
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            changed();
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public abstract LayoutParams generateDefaultLayoutParams();

        public boolean canScrollVertically() {
            return false;
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public int getItemCount() {
            Adapter a = mRecyclerView == null ? null : mRecyclerView.getAdapter();
            return a == null ? 0 : a.getItemCount();
        }

        public int getPosition(View view) {
            return mRecyclerView == null ? NO_POSITION : mRecyclerView.getChildAdapterPosition(view);
        }

        public View findViewByPosition(int position) {
            ViewHolder h = mRecyclerView == null ? null : mRecyclerView.findViewHolderForAdapterPosition(position);
            return h == null ? null : h.itemView;
        }

        public void scrollToPosition(int position) {
            if (mRecyclerView != null) mRecyclerView.scrollToPosition(position);
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
        }

        public void startSmoothScroll(SmoothScroller smoothScroller) {
            if (mRecyclerView != null) smoothScroller.start(mRecyclerView);
        }

        public void requestLayout() {
            if (mRecyclerView != null) mRecyclerView.requestLayout();
        }
    }

    /** Scrolls to a target position over a time its subclass works out from the distance. */
    public abstract static class SmoothScroller {
        private int mTargetPosition = NO_POSITION;

        public int getTargetPosition() {
            return mTargetPosition;
        }

        public void setTargetPosition(int targetPosition) {
            mTargetPosition = targetPosition;
        }

        /** Time in ms to scroll the given distance in pixels. */
        protected int timeFor(RecyclerView rv, int distance) {
            return 0;
        }

        void start(final RecyclerView rv) {
            final int target = mTargetPosition;
            int distance = Math.abs(rv.offsetOfPosition(target) - rv.mScrollOffset);
            rv.setScrollState(SCROLL_STATE_SETTLING);
            // The scroll jumps once, after the whole computed time, with a single onScrolled call,
            // whereas the library moves in steps over that time and reports each of them.
            rv.postDelayed(() -> {
                rv.scrollToPosition(target);
                rv.setScrollState(SCROLL_STATE_IDLE);
            }, Math.max(0, timeFor(rv, distance)));
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public static class ItemAnimator {
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return mLayout != null ? mLayout.generateDefaultLayoutParams()
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
