/*
 * Maps a sort selection to Ad.SortType by its position, sets it on the fragment's presenter, then
 * reloads. Setting the sort before refreshAds makes the reload use the new sort.
 */
package app.offerwall.ui

import android.view.View
import android.widget.AdapterView
import app.dispatch2.AdListPresenter
import co.vellezo.offerwall.data.Ad

class SortSelectedListener(private val owner: AdListFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        (owner.presenter() as AdListPresenter).sortType = Ad.SortType.fromValue(position)
        (owner.presenter() as AdListPresenter).refreshAds()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
