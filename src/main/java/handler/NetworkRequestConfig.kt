package handler

import app.detail.DetailFragment

/**
 * The detail screen's call-to-action tap ([kind] 3), after throttling: take part in the ad shown.
 */
class NetworkRequestConfig(val owner: DetailFragment, val kind: Int) : (String) -> Unit {
    override fun invoke(action: String) {
        owner.presenter.participate(owner.ad)
    }
}
