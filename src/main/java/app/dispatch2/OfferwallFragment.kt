package app.dispatch2

import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.disposables.CompositeDisposable

/**
 * The offerwall's ad list screen, as its rows, banner pager and list scrolling keep it: a scroll
 * back to the top waits for the list to rest, the banners scroll by themselves, and what the list
 * shows is tracked once it rests.
 */
abstract class OfferwallFragment : Fragment(), PendingWork {
    abstract var scrollToTopPending: Boolean
    abstract val appBarLayout: AppBarLayout
    abstract val disposables: CompositeDisposable?

    abstract fun startAutoScroll()
}
