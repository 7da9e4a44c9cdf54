/*
 * Styles the inherited tab bar and puts a custom toolbar in the host activity's action bar above
 * the offer list. The toolbar is only installed when the activity is a HostActivity. Its back
 * button and optional help button get click listeners, and when b_2.h.a is ButtonStyle.Text the
 * help button drops its drawables and shows a fixed text label.
 */
package app.offerwall.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import app.offerwall.pager.OfferListFragment
import app.offerwall.routing.ButtonStyle

import app.compat.HostActivity
import appbar.ToolbarLayoutParams

import co.vellezo.offerwall.R
import co.vellezo.offerwall.b_2

import com.applovin.mediation.nativeAds.MultiTypeClickListener

class AdListToolbarFragment : OfferListFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        tabBar.setShowType(1)
        tabBar.setMIN_HORITONTAL_MARGIN(20)
        tabBar.setSelectedBold(true)


        val activity = requireActivity()
        (activity as? HostActivity)?.let { hostActivity ->

            val toolbar = layoutInflater.inflate(R.layout.renew_ofw_layout_toolbar, null)

            // The non-null cast makes a toolbar layout without btn_back throw here, while btn_help
            // is optional and skipped when absent.
            val closeButton: ImageButton = toolbar.findViewById(R.id.btn_back) as ImageButton
            closeButton.setOnClickListener(ToolbarCloseListener(hostActivity, 1))

            val helpButton: Button? = toolbar.findViewById(R.id.btn_help)

            helpButton?.let {
                it.visibility = View.VISIBLE

                helpButton.setOnClickListener(MultiTypeClickListener(this, 8))
                if (b_2.h.a == ButtonStyle.Text) {
                    it.setCompoundDrawables(null, null, null, null)
                    it.text = "이용문의"
                }
            }

            // With no support action bar, the inflated toolbar is never shown.
            hostActivity.supportActionBar?.let { supportActionBar ->
                supportActionBar.setCustomView(toolbar, ToolbarLayoutParams())
            }
        }
        return view
    }
}
