/*
 * Builds the offer detail screen on top of DetailFragment. onCreateView inflates the layout, adds
 * a custom action-bar toolbar when the host is a HostActivity, and stores the root in mainView.
 * The later overrides read mainView, so they depend on onCreateView having run first. showAd and
 * styleCallToAction let the base class act first, then adjust the event header and the
 * call-to-action colours. showParticipationStatus turns certain participation results into a
 * dialog message.
 */
package app.offerwall.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import app.compat.ActionBarLayoutParams
import app.compat.HostActivity
import app.config.HelpButtonStyle
import app.detail.DetailFragment
import app.detail.ParticipationResult
import app.util.RewardProvider
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.ViewItemsInfo

open class AdDetailFragment : DetailFragment() {

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = (inflater.inflate(R.layout.vellezo_ofw_renew_fragment_detail, container, false) as ViewGroup).also { root ->
        val parentActivity = requireActivity()
        // The toolbar and its buttons are set up only for a HostActivity. Any other host gets the
        // plain layout with no custom action bar.
        if (parentActivity is HostActivity) {
            // It is inflated without a parent, so its layout params come from the
            // ActionBarLayoutParams passed to setCustomView below.
            val customToolbar = layoutInflater.inflate(R.layout.renew_ofw_layout_toolbar, null)

            val closeButton = customToolbar.findViewById<ImageButton>(R.id.btn_back)
            // Type 0 makes the back button finish the host activity.
            closeButton.setOnClickListener(ToolbarCloseListener(parentActivity, 0))

            val helpButton = customToolbar.findViewById<Button>(R.id.btn_help)
            // The toolbar layout may lack a help button, and then this step is skipped.
            if (helpButton != null) {
                helpButton.visibility = View.VISIBLE
                helpButton.setOnClickListener(com.applovin.mediation.nativeAds.MultiTypeClickListener(this, 6))
                // In the Text style the icon drawables are cleared and a fixed text label replaces
                // them.
                if (co.vellezo.offerwall.b_2.h.a == HelpButtonStyle.Text) {
                    helpButton.setCompoundDrawables(null, null, null, null)
                    helpButton.text = "\uc774\uc6a9\ubb38\uc758"
                }
            }
            // If the activity has no support action bar, the toolbar is inflated but never shown.
            parentActivity.getSupportActionBar()?.let {
                it.setCustomView(customToolbar, ActionBarLayoutParams())
            }
        }

        root.getViewTreeObserver().addOnGlobalLayoutListener(
            androidx.compose.ui.platform.RootLayoutListener(1, root)
        )

        // This is assigned inside also, so mainView is set before the view is returned to the
        // framework.
        mainView = root
    }

    final override fun showAd(ad: Ad) {
        super.showAd(ad)
        // This reads the fragment's ad property after super.showAd has run, not the ad parameter.
        val viewItemsInfo = this.ad?.viewItemsInfo
        if (viewItemsInfo != null) {
            val imageUrl = viewItemsInfo.eventNoticeImage
            // The event header is shown only for a non-blank image URL. When viewItemsInfo is
            // null, its visibility is left as it was.
            if (imageUrl != null && !imageUrl.isBlank()) {
                mainView.findViewById<View>(R.id.event_head).visibility = View.VISIBLE
            } else {
                mainView.findViewById<View>(R.id.event_head).visibility = View.GONE
            }
        }
    }

    final override fun showParticipationStatus(participateResult: ParticipationResult) {
        // A default unit name is used when there is no ad or when its rewardTypeId matches no
        // reward type.
        val rewardUnitName = this.ad?.let {
            RewardProvider.findRewardType(it.rewardTypeId)?.name
        } ?: "리워드"
        val alertMessage =
            when (participateResult) {
                ParticipationResult.ALREADY_DONE ->
                    "이미 참여한 이벤트입니다."

                ParticipationResult.ALREADY_INSTALLED ->
                    "앱이 이미 설치되어 있습니다."

                ParticipationResult.NOT_FOUND_PLAYSTORE ->
                    "최신버전의 google play가 설치되어 있어야 참여가 가능합니다."

                // Only this message includes the reward unit name.
                ParticipationResult.EXCEED_TIME_CAP ->
                    "준비된 수량이 모두 소진되었습니다.\n$rewardUnitName 준비가 완료되면\n다시 참여 하실 수 있습니다."

                else -> ""
            }

        // Results outside the four listed map to an empty string, and no dialog is shown for them.
        if (alertMessage.isNotEmpty()) {
            showDialog(alertMessage)
        }
    }

    final override fun styleCallToAction(ad: Ad, viewItemsInfo: ViewItemsInfo) {
        // The base styling runs first, so the background and text colour set here override it.
        super.styleCallToAction(ad, viewItemsInfo)
        val ctaButton = mainView.findViewById<Button>(R.id.btn_call_to_action)
        if (viewItemsInfo.callToActionEnabled) {
            ctaButton.setBackgroundResource(R.drawable.renew_call_to_action_button_enable)
            ctaButton.setTextColor(resources.getColor(R.color.colorVellezoButtonEnableText))
        } else {
            ctaButton.setBackgroundResource(R.drawable.renew_call_to_action_button_disable)
            ctaButton.setTextColor(resources.getColor(R.color.colorVellezoButtonDisableText))
        }
    }
}
