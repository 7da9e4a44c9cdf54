/*
 * Kind, fixed at construction, picks which of three values each invoke returns, and callers get
 * Any? that they must cast to that kind's type.
 */
package app.offerwall.detail2

import android.content.Intent
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.show.AOShowActivity

/**
 * AOShowActivity 에 필요한 값을 제공한다: 목록 화면 Intent, viewModelStore, 기본 CreationExtras.
 */
internal class ShowActivityProvider(private val activity: AOShowActivity, private val kind: Int) :
	() -> Any? {
	override fun invoke(): Any? {
		return when (kind) {
			0 -> Intent(activity, OfwListActivity::class.java).apply {
				// Together with SINGLE_TOP, CLEAR_TOP reuses a running list screen and drops the
				// screens above it.
				addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

				activity.viewModel.tabSlug?.let { putExtra("EXTRA_TAB_SLUG", it) }
				activity.viewModel.tagSlug?.let { putExtra("EXTRA_TAG_SLUG", it) }
			}
			1 -> activity.viewModelStore
			else -> activity.defaultViewModelCreationExtras
		}
	}
}
