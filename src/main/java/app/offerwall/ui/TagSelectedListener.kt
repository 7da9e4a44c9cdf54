/*
 * Stores the selected tag's slug on the presenter and then reloads the list. Reselecting or
 * unselecting a tag does nothing.
 */
package app.offerwall.ui

import app.dispatch2.AdListPresenter
import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView

class TagSelectedListener(private val owner: AdListFragment) : ANTagListView.OnANTagSelectedListener {
    override fun onTagReselected(tab: ANTagItem) {

    }

    override fun onTagSelected(tab: ANTagItem) {
        (owner.presenter() as AdListPresenter).tagSlug = tab.slug
        (owner.presenter() as AdListPresenter).refreshAds()
    }

    override fun onTagUnselected(tab: ANTagItem) {

    }
}
