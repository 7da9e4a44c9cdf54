package app.detail

import android.content.Intent
import co.vellezo.offerwall.data.FindChildAdResult
import co.vellezo.offerwall.ui.activity.OfwDetailActivity

/**
 * The answer to a landing that names another ad ([kind] 0): the detail of the ad the server found
 * for it opens over this one.
 */
class AdDetailResultHandler(val presenter: DetailPresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val found = result as FindChildAdResult
        val fragment = presenter.view as DetailFragment
        fragment.startActivity(
            Intent(fragment.context, OfwDetailActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                putExtra("AD_ID", found.adId)
            }
        )
    }
}
