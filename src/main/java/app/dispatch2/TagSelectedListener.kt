/*
 * Writes the selected tab's slug to the presenter as the tag filter and reloads ads; reselecting
 * or unselecting a tab changes nothing.
 */
package app.dispatch2

import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView

class TagSelectedListener(val fragment: OfferwallFragment) : ANTagListView.OnANTagSelectedListener {

    override fun onTagReselected(tab: ANTagItem) {
    }

    override fun onTagSelected(tab: ANTagItem) {
        val contract = fragment.getPresenter()

        val slug = tab.slug

        val presenter = contract as AdListPresenter
        presenter.tagSlug = slug

        (fragment.getPresenter() as AdListPresenter).refreshAds()

    }

    override fun onTagUnselected(tab: ANTagItem) {
    }

}
