/*
 * Implements a ViewPager2 page-change callback whose behavior is chosen by kind. Kind 0 drives an
 * OfferwallFragment's auto-scroll, kind 1 drives a PopupDialogFragment's timer and page indicator,
 * kind 2 forwards every event to a list of other callbacks, and any other kind drives a
 * BrandListFragment's banner timer. For the fragment kinds, scroll state 0 (idle) restarts the
 * timer and state 1 (dragging) clears the fragment's disposables, so automatic paging pauses while
 * the user swipes. Only kinds 1 and 2 react to page selection, and only kind 2 reacts to scroll
 * offsets.
 */
package app.dispatch2

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.fragment.app.Fragment

import co.vellezo.offerwall.R

import brandlist.BrandListFragment
import brandlist.BrandListCallback
import pq.CallbackDispatcher
import androidx.core.content.ContextCompat as ColorLookup
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback as PageChangeCallback
import popup.ui.IndicatorTextListener
import popup.ui.PopupDialogFragment

import java.util.ConcurrentModificationException

/**
 * target's type must match kind, otherwise the cast fails on the first callback. The primary
 * constructor is private, so a list target is only created by the no-argument constructor.
 */
class PageChangeListener private constructor(val target: Any, val kind: Int) : PageChangeCallback() {
  constructor(fragment: Fragment, kind: Int) : this(fragment as Any, kind)

  /**
   * Builds kind 2 with an empty list of initial capacity 3, filled later through target.
   */
  constructor() : this(ArrayList<PageChangeCallback>(3), 2)

      override fun onPageScrollStateChanged(state : Int) {
        when (kind)  {
              0 -> run {
                val fragment = target as OfferwallFragment
                when (state) {
                    0 -> {
                        fragment.startAutoScroll()
                    }
                    1 -> fragment.disposables?.clear()
                }
              }
              1 -> run {
                val fragment = target as PopupDialogFragment
                when (state) {
                    0 -> fragment.subscribeToTimer()
                    1 -> fragment.disposables.clear()
                }
              }
              2 -> run {
                try {
                  val callbacks = target as ArrayList<PageChangeCallback>
                  // Callbacks receive each event in list order, reading the list size once before
                  // the loop.
                  for (index in 0 until callbacks.size) callbacks[index].onPageScrollStateChanged(state)
                } catch (e: ConcurrentModificationException) {
                  throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported",e)
                }
              }
              else -> run {
                val fragment = target as BrandListFragment
                when (state) {
                    0 -> {
                        if (fragment.bannerPager != null) {
                            // The banner timer restarts only on the tab whose slug is "all".
                            if ((fragment.getPresenter() as AdListPresenter).getTabSlug() == "all") {
                                // start the banner timer only if it is not already running
                                if ((fragment.disposables?.size() ?: 0) <= 0) {
                                    val timer = fragment.bannerTimer
                                    val tickHandler = BrandListCallback(fragment, 0)
                                    // Each timer tick reaches BrandListCallback kind 0 through
                                    // CallbackDispatcher kind 22.
                                    val disposable = timer.subscribe(CallbackDispatcher(tickHandler, 22))
                                    fragment.disposables?.add(disposable)
                                }
                            }
                        }
                    }
                    1 -> fragment.disposables?.clear()
                }
              }
        }
      }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            2 -> run {
                try {
                    val callbacks = target as ArrayList<PageChangeCallback>
                    for (index in 0 until callbacks.size) callbacks[index].onPageScrolled(position, positionOffset, positionOffsetPixels)
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported",e)
                }
            }
        else -> run {}
        }
    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            1 -> run {  // PopupDialogFragment
                val fragment = target as PopupDialogFragment
                val adapter = fragment.adapter
                // With zero or one item, the indicator is hidden and no text is built.
                if (adapter.data.items.size <= 1) {
                    fragment.indicator.visibility = View.GONE
                    return@run
                }
                // Adds one to the adapter's real position to get a 1-based page number. Example:
                // real position 0 with 4 items formats the string with 1 and 4.
                val currentPage = adapter.getRealPosition(position) + 1
                val itemCount = adapter.data.items.size
                val plaintext = fragment.getString(R.string.vellezo_ofw_popup_indicator, currentPage, itemCount)
                val spannable = SpannableString(plaintext)

                // Only the first slash is colored. If the formatted text has no slash, no span is
                // set.
                val indexOfSlash = plaintext.indexOf("/")
                if (indexOfSlash != -1) {
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
                // take the color.
                spannable.setSpan(ForegroundColorSpan(ColorLookup.getColor(fragment.requireContext(),
                    R.color.vellezo_ofw_normal)),
                indexOfSlash, indexOfSlash + 1,
                33)
                }
                // An indicator that is not laid out yet (height 0 or less) gets the spannable
                // through an IndicatorTextListener on the next global layout instead of directly.
                if (fragment.indicator.height <= 0) {
                fragment.indicator.viewTreeObserver.addOnGlobalLayoutListener(IndicatorTextListener(fragment, spannable))
                }
                else {
                fragment.indicator.text = spannable
                }
            }
            2 -> run {
                try {
                    val callbacks = target as ArrayList<PageChangeCallback>
                    for (index in 0 until callbacks.size) callbacks[index].onPageSelected(position)
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported",e)
                }
            }
            else -> run{}
        }
    }
}
