/*
 * Routes one click listener type to many unrelated actions, with kind choosing which action runs
 * and how target and payload are cast. Most kinds forward an ad or item to the owner's subject or
 * a static helper. Others open a video detail dialog, resolve a holder's position, request
 * campaigns for listed entries, or show a nudge's controller. A mismatch between kind and the
 * object types fails with ClassCastException.
 */
package app.dispatch2

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.campaign.CampaignListController
import app.campaign.model.CampaignEntry
import app.campaign.request.CampaignRequestFactory
import app.dispatch.DispatchLambda
import app.inapp2.InAppLockHolder
import app.logging.LogMessageLambda
import app.logging.campaign.CampaignLogLambda
import app.offerwall.ui.AdListFragment
import app.offerwall.detail.PortraitVideoDetailFragment
import app.offerwall.detail.VideoDetailInfoDialog
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.toVideoAd
import com.braroto.oss.barista.tabs.ANTabBar
import com.braroto.oss.barista.tabs.ANTabBarItem
import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView
import inapp.nudges.VideoNudgeBuilder
import inapp.nudges.ImageNudgeBuilder

class ClickHandler(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : View.OnClickListener {

    /**
     * Builds a kind-6 handler that reports the holder's current adapter position to the function.
     */
    constructor(target: RecyclerView.ViewHolder, function: (Int) -> Unit) : this(6, target, function)

    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                (target as OfferwallFragment).adClickSubject.onNext(payload as Ad)
            }
            1 -> {
                (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.g_2).apply {
                    a.a(payload as String)
                }
            }
            2 -> {
                (target as PortraitVideoDetailFragment).apply fragment@{
                    // Nothing happens unless the fragment is attached, since childFragmentManager
                    // is used below.
                    if (isAdded) {
                        val ad = (payload as Ad).toVideoAd()
                        val bundle = Bundle().apply {
                            putParcelable("ad", ad)
                        }

                        val aoVideoDetailBottomSheet = VideoDetailInfoDialog().apply {
                            arguments = bundle
                            // Dismissing the sheet calls back into the fragment through lambda
                            // kind 13.
                            onDismissListener = DispatchLambda(this@fragment, 13)
                        }

                        // commitAllowingStateLoss lets the dialog be added even after the
                        // fragment's state has been saved.
                        childFragmentManager.beginTransaction()
                            .add(aoVideoDetailBottomSheet, "AOVideoDetailBottomSheet")
                            .commitAllowingStateLoss()

                        playerView?.d()
                    }
                }
            }
            3 -> {
                ANTabBar.a(target as ANTabBar, payload as ANTabBarItem, view)
            }
            4 -> {
                ANTagListView.a(target as ANTagListView, payload as ANTagItem, view)
            }
            5 -> {
                (target as AdListFragment).adClickSubject.onNext(payload as Ad)
            }
            6 -> {
                (payload as Function1<Int, Unit>).invoke((target as RecyclerView.ViewHolder).adapterPosition.takeUnless { it == -1 } ?: return)
            }
            7 -> {
                (target as CampaignListController).apply {
                    val adInfoList = payload as List<CampaignEntry>

                    // Without a current activity, the controller logs a message and sends no
                    // requests.
                    val activity = InAppLockHolder.currentActivity() ?: run {
                        sdkInstance.logger.log(LogMessageLambda(24))
                        return
                    }

                    val adRequestFactory = CampaignRequestFactory(activity, sdkInstance)

                    // One request is logged and sent for each entry, in list order, and all share
                    // one factory.
                    for (adInfo in adInfoList) {
                        sdkInstance.logger.log(CampaignLogLambda(adInfo, 26))
                        adRequestFactory.request(adWallName, adInfo, preferences)
                    }
                }
            }
            // Kind 8 shows an image nudge's controller. Any higher or unknown kind treats target
            // as a VideoNudgeBuilder.
            8 -> {
                (target as ImageNudgeBuilder).setControllerVisible(payload as FrameLayout, true)
            }
            else -> {
                (target as VideoNudgeBuilder).setControllerVisible(payload as FrameLayout, true)
            }
        }
    }
}
