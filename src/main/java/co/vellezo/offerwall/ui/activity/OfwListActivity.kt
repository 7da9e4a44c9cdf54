/*
 * Hosts the offer list: onCreate applies theme, layout and toolbar, acts on the launch intent,
 * then places an OfferListView fragment in contentFrame and wires an OfferListPresenter to it with
 * the tab and tag slugs. The launch intent is checked in order for a VIEW deep link, an
 * ERROR_MESSAGE dialog and an EXTRA_VIEW_URL detail page; onNewIntent repeats the last two for
 * later intents. The title is set to the same fixed text in onCreate and on every onStart.
 */
package co.vellezo.offerwall.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.offerwall.pager.OfferListFragment
import app.offerwall.pager.OfferListPresenter
import app.offerwall.pager.OfferListView
import co.vellezo.offerwall.ListTracker
import co.vellezo.offerwall.VelleZoSdk as OfferwallSdk
import co.vellezo.offerwall.R
import app.offerwall.routing.DeepLinkRouter
import android.graphics.Insets
import app.support.AlertDialogBuilder
import app.offerwall.screens.ListActionBarSetup
import app.ui2.BaseOfferwallActivity

class OfwListActivity : BaseOfferwallActivity() {

    var rootView: View? = null

    override fun setupContent(insets: Insets) {
        findViewById<LinearLayout>(R.id.ao_list_container).setPadding(
            insets.left,
            insets.top,
            insets.right,
            insets.bottom
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Vellezo_AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vellezo_activity_placement)

        com.bumptech.glide.c_2.M(this, R.id.toolbar, ListActionBarSetup(this))

        val title = "바로적립받기"

        setActionBarTitle(title)

        // prepareShown starts from IS_SPLASH_SHOWN (false if absent) and is forced true when an
        // error dialog is shown, then handed to the fragment at the end.
        var prepareShown = intent.getBooleanExtra("IS_SPLASH_SHOWN", false)

        try {
            val data = intent.data
            // Only one branch runs: a deep link wins over an error message, which wins over a
            // detail URL; a null resolved intent starts nothing.
            if (data != null && intent.action != null && intent.action == Intent.ACTION_VIEW) {
                DeepLinkRouter.resolveIntent(this, data)?.let {
                    startActivity(it)
                }
            } else if (intent.hasExtra("ERROR_MESSAGE")) {
                val errorMessage = intent.getStringExtra("ERROR_MESSAGE") ?: ""
                val builder = AlertDialogBuilder(this)
                builder.message = errorMessage
                builder.positiveText = "확인"
                builder.positiveListener = null
                val dialog = builder.create()
                dialog.show()
                prepareShown = true
            } else if (intent.hasExtra("EXTRA_VIEW_URL")) {
                val viewUrl = intent.getStringExtra("EXTRA_VIEW_URL")
                val detailTitle = if (intent.hasExtra("EXTRA_DETAIL_TITLE")) {
                    intent.getStringExtra("EXTRA_DETAIL_TITLE")
                } else {
                    null
                }
                viewUrl?.let {
                    // A detail opened from the launch intent starts a new visit id and clears the
                    // tab and tag slugs on the shared scheduler before opening.
                    OfferwallSdk.scheduler.let { scheduler ->
                        scheduler.visitId = ListTracker.newVisitId()
                        scheduler.tabSlug = null
                        scheduler.tagSlug = null
                    }
                    OfferwallSdk.getInstance()?.let {
                        OfferwallSdk.openDetailPage(it, viewUrl)
                    }
                }
                // The list finishes only when EXTRA_KEEP_PARENT is present and explicitly false;
                // absent or true keeps it open.
                if (intent.hasExtra("EXTRA_KEEP_PARENT") &&
                    intent.getBooleanExtra("EXTRA_KEEP_PARENT", true) == false
                ) {
                    finish()
                }
            }
        } catch (e: Exception) {
            // Any failure while handling the launch intent is logged, and the list still sets up
            // below.
            Log.e("OfwListActivity", "Failed to handle launch intent", e)
        }

        // Defaults to all when the extra is missing or holds null; tagSlug may stay null.
        val tabSlug = if (intent.hasExtra("EXTRA_TAB_SLUG")) intent.getStringExtra("EXTRA_TAB_SLUG") ?: "all" else "all"
        val tagSlug = intent.getStringExtra("EXTRA_TAG_SLUG")

        val fgLogin = supportFragmentManager.findFragmentById(R.id.contentFrame) as OfferListView?
        var splashFragment: OfferListView? = null
        // A new fragment is built from loginActivityClass when contentFrame has none or when
        // savedInstanceState is non-null; otherwise the existing one is reused. loginActivityClass
        // must be set.
        if (fgLogin == null || savedInstanceState != null) {
            val loginActivity =
                OfferwallSdk.loginActivityClass!!.newInstance() as OfferListView
            splashFragment = loginActivity
            com.bumptech.glide.c_2.J(this, loginActivity, R.id.contentFrame)
        } else {
            splashFragment = fgLogin
        }
        // The presenter receives tabSlug as tabSlug and the tag slug as lastTabSlug; the fragment
        // must also be an OfferListFragment for the prepareShown assignment that follows.
        OfferListPresenter(
            OfferwallSdk.adRepository,
            splashFragment,
            applicationContext
        ).also {
            it.tabSlug = tabSlug
            it.lastTabSlug = tagSlug
        }
        (splashFragment as OfferListFragment).prepareShown = prepareShown
    }

    /**
     * Handles intents delivered to an existing instance: shows an error dialog or opens the detail
     * page, without deep-link routing, scheduler reset, finishing or touching prepareShown.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        try {
            intent.let {
                if (it.hasExtra("ERROR_MESSAGE")) {
                    val errorMessage = it.getStringExtra("ERROR_MESSAGE") ?: ""
                    val builder = AlertDialogBuilder(this)
                    builder.message = errorMessage
                    builder.positiveText = "확인"
                    builder.positiveListener = null
                    val dialog = builder.create()
                    dialog.show()
                } else if (it.hasExtra("EXTRA_VIEW_URL")) {
                    val viewUrl = it.getStringExtra("EXTRA_VIEW_URL")
                    val detailTitle = if (it.hasExtra("EXTRA_DETAIL_TITLE")) {
                        it.getStringExtra("EXTRA_DETAIL_TITLE")
                    } else {
                        null
                    }
                    viewUrl?.let {
                        OfferwallSdk.getInstance()?.let {
                            OfferwallSdk.openDetailPage(it, viewUrl)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("OfwListActivity", "Failed to handle new intent", e)
        }
    }

    /**
     * Resets the fixed title every time the activity becomes visible.
     */
    override fun onStart() {
        super.onStart()
        val title = "바로적립받기"

        setActionBarTitle(title)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Writes the fixed title into lbl_title of the action bar's custom view; it does nothing when
     * there is no action bar or custom view, and exceptions are ignored.
     */
    fun setActionBarTitle(title: String?) {
        try {
            supportActionBar?.let { actionBar ->
                val customView = actionBar.customView
                val titleView = if (customView != null) {
                    customView.findViewById<TextView>(R.id.lbl_title)
                } else {
                    null
                }
                titleView?.text = "바로적립받기"
            }
        } catch (e: Exception) {
        }
    }
}
