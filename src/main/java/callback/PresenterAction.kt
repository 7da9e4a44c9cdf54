package callback

import app.detail.DetailPresenter

/**
 * The answer to completing a delayed CPC on the detail screen ([kind] 25): the ad's state has
 * changed either way, so it is loaded again.
 */
class PresenterAction(val presenter: DetailPresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        presenter.load("refresh")
    }
}
