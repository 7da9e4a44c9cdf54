/*
 * Turns a sort spinner choice into the presenter's sort type and asks the presenter to reload ads.
 * The spinner position is passed as the sort type's value, and clearing the selection does
 * nothing.
 */
package app.dispatch2

import android.view.View
import android.widget.AdapterView
import co.vellezo.offerwall.data.Ad

class SortSelectedListener(val fragment: OfferwallFragment) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val contract = this.fragment.getPresenter()
        val sortType = Ad.SortType.fromValue(position)


        val presenter = contract as AdListPresenter
        presenter.sortType = sortType


        (fragment.getPresenter() as AdListPresenter).refreshAds()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
