/*
 * Builds a horizontally scrolling tab strip in which each ANTabBarItem becomes an inflated tab
 * view, placed in an inner ConstraintLayout and chained side by side. Adding or clearing items,
 * changing selectedItem and every measure pass all call rearrangeViews. That method throws away
 * every child and rebuilds the divider and the tabs from items, selectedItem and the styling
 * fields. Tab clicks go through selectTab, which updates selectedItem and then reports reselect,
 * unselect and select events to the single stored listener. Margins and gaps are held in dp and
 * converted with dpToPx.
 */
package com.braroto.oss.barista.tabs

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.ViewPager
import co.vellezo.offerwall.R
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

class ANTabBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {
    /**
     * The only direct child of this scroll view. All tab views and the divider live inside it, so
     * it can grow wider than the bar and scroll.
     */
    val constraintLayout: ConstraintLayout = ConstraintLayout(context)

    /**
     * Margin and gap values are in dp. rearrangeViews converts them with dpToPx on each rebuild,
     * so changing one takes effect on the next rebuild.
     */
    var MIN_VERTICAL_MARGIN = 0
    var MIN_HORITONTAL_MARGIN = 15
    /**
     * When null, the top padding falls back to MIN_VERTICAL_MARGIN; BOTTOM_MARGIN behaves the same
     * way for the bottom padding.
     */
    var TOP_MARGIN: Int? = null
    var BOTTOM_MARGIN: Int? = null
    var GAP_BETWEEN_TAB_FOUR_OR_LESS = 37
    var GAP_BETWEEN_TAB_FIVE_OR_LESS = 27
    var GAP_BETWEEN_TAB_SIX_OR_MORE = 20

    var items: ArrayList<ANTabBarItem> = ArrayList()

    var viewPager: ViewPager? = null
    /**
     * Every assignment, including one that sets the same item again, rebuilds all tab views so
     * that the bold, color and indicator styling follow the new selection.
     */
    var selectedItem: ANTabBarItem? = null
        set(value) {
            field = value
            // refresh ui
            rearrangeViews()
        }

    /**
     * Holds the divider created by the latest rebuild; each rebuild replaces it with a new view.
     */
    var divider: View? = null
    /**
     * Selects the layout mode in rearrangeViews: 0 spreads the tabs by count, 2 gives each tab an
     * equal minimum width with no gap, and any other value packs the tabs to the start.
     */
    var showType: Int = 0
    var dividerShown = false
    var indicatorShown = true
    /**
     * When true, unselected tabs are bold too. The selected tab is bold either way.
     */
    var selectedBold: Boolean = false
    /**
     * Used only by the one-argument createTabView, so a changed layout shows up on the next
     * rebuild.
     */
    var customTabViewRedId = R.layout.vellezo_ofw_view_tab_item
    var onTabSelectedListener: OnANTabSelectedListener? = null

    interface OnANTabSelectedListener {
        fun onTabReselected(tab: ANTabBarItem)
        fun onTabSelected(tab: ANTabBarItem)
        fun onTabUnselected(tab: ANTabBarItem?)
    }

    init {
        addView(constraintLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * The layout must contain R.id.txt_name, or setting the text fails. When indicatorShown is
     * true it also needs R.id.view_bottom_line.
     */
    private fun createTabView(title: String): View {
        val customItemView = inflate(context, customTabViewRedId, null)
        val txtName = customItemView.findViewById<TextView>(R.id.txt_name)
        txtName.text = title
        customItemView.setBackgroundColor(Color.TRANSPARENT)
        return customItemView
    }

    /**
     * Unlike the overload above, this one keeps whatever background the given layout defines.
     */
    private fun createTabView(title: String, layout: Int): View {
        val customItemView = inflate(context, layout, null)
        val txtName = customItemView.findViewById<TextView>(R.id.txt_name)
        txtName.text = title
        return customItemView
    }

    /**
     * Replaces any earlier listener, so only one is notified at a time.
     */
    fun addOnTabSelectedListener(listener: OnANTabSelectedListener) {
        this.onTabSelectedListener = listener
    }

    fun addTabBarItem(tabBarItem: ANTabBarItem) {
        items.add(tabBarItem)
        rearrangeViews()
    }

    /**
     * Truncates toward zero; for example, 15 dp at density 2.625 gives 39.375, which becomes 39
     * px.
     */
    fun dpToPx(dp: Int): Int {
        val displayMetrics = resources.displayMetrics
        return (dp * displayMetrics.density).toInt()
    }

    /**
     * Compares with ==, so an equal but distinct item matches; returns -1 when nothing matches.
     */
    fun getIndexAt(tab: ANTabBarItem): Int {
        var index = 0
        for (item in items) {
            if (item == tab) return index
            ++index
        }
        return -1
    }

    fun getTabAt(position: Int): ANTabBarItem? {
        return if (position in 0 until items.size) {
            items[position]
        } else {
            null
        }
    }

    /**
     * The bar counts as visible only with two or more items, so zero or one item hides it with
     * GONE.
     */
    fun isVisible(): Boolean {
        return this.items.count() > 1
    }


    /**
     * Removes the old children so the first measure is not sized by stale tabs. rearrangeViews
     * then reads measuredWidth from that pass, and the second measure accounts for the newly added
     * children.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        constraintLayout.removeAllViews()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        rearrangeViews()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun rearrangeViews() {

        val newVisibility = if (this.isVisible()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        visibility = newVisibility

        val width = measuredWidth
        // Lets the content at least fill the bar, so the spreading modes have the full width to
        // work with.
        this.constraintLayout.minWidth = width
        this.constraintLayout.removeAllViews()
        this.setBackgroundColor(resources.getColor(R.color.colorVellezoTabBarBackground))

        // add divider
        val divider = View(context)
        divider.id = generateViewId()
        divider.setBackgroundColor(divider.resources.getColor(R.color.colorVellezoTabViewDividerLine))
        val constraintSet = ConstraintSet()
        constraintSet.clone(this.constraintLayout)

        // A height of 1 px; the start and end constraints below stretch the divider to the full
        // content width along the bottom.
        constraintSet.getConstraint(divider.id).layout.mHeight = 1
        constraintSet.connect(divider.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        constraintSet.connect(divider.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraintSet.connect(divider.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        this.constraintLayout.addView(divider)
        constraintSet.applyTo(this.constraintLayout)
        // Clears the stored constraint set so later layouts use the constraints already applied to
        // the children.
        this.constraintLayout.setConstraintSet(null)
        this.constraintLayout.requestLayout()
        divider.visibility = if (this.dividerShown) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        this.divider = divider

        // add views
        val views = ArrayList<Int>()
        for (item in this.items) {
            val view = createTabView(item.getName())
            view.tag = item.getSlug()
            view.id = generateViewId()
            views += view.id
            this.constraintLayout.addView(view)
            // A click routes through selectTab, which sets selectedItem and so triggers a full
            // rebuild.
            view.setOnClickListener { selectTab(tab = item) }

            if (this.showType == 2) {
                val tabWrapper: ViewGroup? = view.findViewById(R.id.tab_wrapper)
                tabWrapper?.run {
                    // Splits the width minus both side margins evenly; for example, 1080 px width
                    // with a 45 px margin and 3 items gives (1080 - 90) / 3 = 330 px each.
                    minimumWidth = (width - (dpToPx(MIN_HORITONTAL_MARGIN) * 2) ) / items.size
                }
            }

            if (this.selectedItem == item) {
                // selected view
                val tvName = view.findViewById<TextView>(R.id.txt_name)
                tvName.setTypeface(tvName.typeface, Typeface.BOLD)
                tvName.setTextColor(tvName.resources.getColor(R.color.colorVellezoTabItemTextSelected))
                if (indicatorShown) {
                    view.findViewById<View>(R.id.view_bottom_line).visibility = View.VISIBLE
                }
            } else {
                // deselected view
                val tvName = view.findViewById<TextView>(R.id.txt_name)

                if (selectedBold) {
                    tvName.setTypeface(tvName.typeface, Typeface.BOLD)
                } else {
                    tvName.setTypeface(tvName.typeface, Typeface.NORMAL)
                }

                tvName.setTextColor(tvName.resources.getColor(R.color.colorVellezoTabItemTextNormal))
                if (indicatorShown) {
                    view.findViewById<View>(R.id.view_bottom_line).visibility = View.INVISIBLE
                }
            }
        }
        // organize
        val constraintSet2 = ConstraintSet()
        constraintSet2.clone(this.constraintLayout)
        val top = dpToPx(MIN_VERTICAL_MARGIN)
        // TOP_MARGIN is converted from dp when set; otherwise the converted MIN_VERTICAL_MARGIN is
        // used.
        val paddingTop = TOP_MARGIN?.run { dpToPx(this) } ?: top
        val paddingBottom = BOTTOM_MARGIN?.run { dpToPx(this) } ?: top
        // Only the end gets horizontal padding; the start offset comes from the firstLeft margin
        // on the first tab.
        setPadding(0, paddingTop, dpToPx(MIN_HORITONTAL_MARGIN), paddingBottom)
        // Lets children draw into the padding area instead of being clipped at it.
        clipToPadding = false
        var firstLeft = dpToPx(MIN_HORITONTAL_MARGIN)
        var gap = 0
        for (index in views.indices) {
            when (showType) {
                0 -> {
                    // fill the parent within evenly
                    if (views.size <= 2) {
                        // With one or two tabs, each tab's minimum width is an equal share of the
                        // bar and the start margin drops to 0.
                        constraintLayout.a[views[index]].minimumWidth = (width) / views.size
                        firstLeft = 0
                    } else if (views.size <= 4) {
                        // Chain style 1 is spread-inside and 2 is packed, using the ConstraintSet
                        // chain constants. For example, three tabs at density 2 get a 74 px gap.
                        constraintSet2.setHorizontalChainStyle(views[index], 1)
                        gap = dpToPx(GAP_BETWEEN_TAB_FOUR_OR_LESS)
                    } else if (views.size <= 5) {
                        constraintSet2.setHorizontalChainStyle(views[index], 2)
                        gap = dpToPx(GAP_BETWEEN_TAB_FIVE_OR_LESS)
                    } else {
                        constraintSet2.setHorizontalChainStyle(views[index], 2)
                        // A bias of 0 pushes the packed chain to the start, so six or more tabs
                        // line up from the left and scroll.
                        constraintSet2.getConstraint(views[index]).layout.horizontalBias = 0f
                        gap = dpToPx(GAP_BETWEEN_TAB_SIX_OR_MORE)
                    }
                }

                2 -> {
                    constraintSet2.setHorizontalChainStyle(views[index], 1)
                    gap = 0
                }

                else -> {
                    // wrap content within gap
                    constraintSet2.setHorizontalChainStyle(views[index], 2)
                    constraintSet2.getConstraint(views[index]).layout.horizontalBias = 0f
                    gap = dpToPx(GAP_BETWEEN_TAB_SIX_OR_MORE)
                }
            }

            // make each child vertically centered
            constraintSet2.connect(views[index], ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            constraintSet2.connect(views[index], ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)

            // The first tab is anchored to the parent start, and each later tab is linked both
            // ways to the one before it, which forms the chain. Only the last tab is also anchored
            // to the parent end.
            if (index == 0) {
                // first
                constraintSet2.connect(views[index], ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, firstLeft)
            } else if (index == views.size - 1)
            // last
            {
                constraintSet2.connect(views[index - 1], ConstraintSet.END, views[index], ConstraintSet.START, 0)
                constraintSet2.connect(views[index], ConstraintSet.START, views[index - 1], ConstraintSet.END, gap)
                constraintSet2.connect(views[index], ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, firstLeft)
            } else {
                constraintSet2.connect(views[index - 1], ConstraintSet.END, views[index], ConstraintSet.START, 0)
                constraintSet2.connect(views[index], ConstraintSet.START, views[index - 1], ConstraintSet.END, gap)
            }
        }

        constraintSet2.applyTo(this.constraintLayout)
        this.constraintLayout.setConstraintSet(null)
        this.constraintLayout.requestLayout()
    }

    // clear items
    fun removeAllTabBarItems() {
        // Clears the items only; selectedItem is left as it is.
        this.items.clear()
        rearrangeViews()
    }

    fun scrollToCenter(selectedIndex: Int) {
        // Posted so the child positions and widths from the pending layout are available before
        // the offset is computed.
        post {
            val childView = constraintLayout.getChildAt(selectedIndex)
            // Scrolls only when the content is wider than the bar.
            if (childView != null && constraintLayout.width > width) {
                val offset = if (selectedIndex == 0) 0 else {
                    // Centers the child; for example, left 600 and width 200 in a 1000 px bar
                    // gives 600 + 100 - 500 = 200. The result is then clamped to the scrollable
                    // range.
                    val horizontalOffset = childView.left + childView.width / 2 - width / 2
                    horizontalOffset.coerceIn(0, constraintLayout.width - width)
                }
                smoothScrollTo(offset, 0)
            }
        }
    }

    fun selectTab(tab: ANTabBarItem) {
        if (this.selectedItem == tab) {
            if (this.selectedItem != null) {
                this.onTabSelectedListener?.onTabReselected(tab)
            }
        } else {
            val oldItem = this.selectedItem
            // The new selection is stored, and the views are rebuilt, before the listeners are
            // called, so callbacks already see the new state.
            this.selectedItem = tab
            if (oldItem != null) {
                this.onTabSelectedListener?.onTabUnselected(oldItem)
            }

            this.onTabSelectedListener?.onTabSelected(tab)
        }
    }

    fun setupWithViewPager(viewPager: ViewPager, autoRefresh: Boolean = true, setUpPagerAdapter: Boolean = false) {
        this.viewPager = viewPager
    }

    companion object {
        val sNextGeneratedId = AtomicInteger(1)

        /**
         * Delegates to the platform's View.generateViewId.
         */
        fun generateViewId(): Int {
            return View.generateViewId()
        }

        fun generateViewIdSdk17Under(): Int {
            // gives up after a fixed number of attempts
            for (attempt in 0 until 11) {
                val result = sNextGeneratedId.get()
                var newValue = result + 1
                // Wraps back to 1 after 0x00FFFFFF, so the ids stay positive.
                if (newValue > 0x00FFFFFF) newValue = 1
                // Succeeds only if no other thread changed the counter since it was read;
                // otherwise the loop reads it again and retries.
                if (sNextGeneratedId.compareAndSet(result, newValue)) return result
            }
            return 432432532
        }
    }

}
