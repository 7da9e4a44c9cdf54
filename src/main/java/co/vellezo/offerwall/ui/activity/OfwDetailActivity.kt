/*
 * Shows one offer's detail: onCreate sets theme and layout, sets up the toolbar with
 * DetailActionBarSetup, reuses or creates the DetailFragment in contentFrame with the AD_ID extra
 * as its argument, and builds a DetailPresenter from that id, the SDK's adRepository, the fragment
 * and the from extra. setupContent pads the lazily provided rootView by the given insets.
 */
package co.vellezo.offerwall.ui.activity

import android.os.Bundle
import android.view.View
import co.vellezo.offerwall.VelleZoSdk as OfferwallSdk
import co.vellezo.offerwall.R
import android.graphics.Insets
import app.offerwall.screens.DetailActionBarSetup
import app.offerwall.screens.DetailRootViewProvider
import app.ui2.BaseOfferwallActivity
import app.detail.DetailFragment
import app.detail.DetailPresenter

class OfwDetailActivity : BaseOfferwallActivity() {

    var contentView2: View? = null
    val rootView: View by lazy(DetailRootViewProvider(this))

    override fun setupContent(insets: Insets) {
        rootView.setPadding(
            insets.left,
            insets.top,
            insets.right,
            insets.bottom
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Vellezo_AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vellezo_activity_offerwall_detail)

        //Defaults to 0 if not found.
        val adId = intent.getIntExtra("AD_ID", 0)

        com.bumptech.glide.c_2.M(this, R.id.toolbar, DetailActionBarSetup(this))

        // A fragment already present in contentFrame is reused, so a new one is built only when
        // none exists.
        var dtFragment = supportFragmentManager
            .findFragmentById(R.id.contentFrame) as DetailFragment?
        if (dtFragment == null) {
            val target = OfferwallSdk.detailActivityClass
            // detailActivityClass must be set and yield a DetailFragment; a null class throws
            // here.
            dtFragment = target!!.newInstance() as DetailFragment
            val bundle = Bundle()
            bundle.putInt("AD_ID", adId)
            dtFragment.arguments = bundle

            com.bumptech.glide.c_2.J(this, dtFragment, R.id.contentFrame)
        }
        val from = this.intent.getStringExtra("from")
        DetailPresenter(
            adId,
            OfferwallSdk.adRepository,
            dtFragment,
            applicationContext,
            from
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
