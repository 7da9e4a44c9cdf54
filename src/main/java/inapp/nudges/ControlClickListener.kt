/*
 * Handles a click according to the action code. MUTE and UNMUTE read the three objects as a
 * VideoNudgeBuilder and its mute and unmute ImageViews, set the builder's mute state, then swap
 * the two buttons' visibility through ResizeableNudgeBuilder.updateMuteButtons. Any other code
 * reads them as an ad view holder, its adapter and its fragment, and sends the clicked ad to the
 * fragment's clickSubject. The casts are unchecked, so the objects must match the action or
 * onClick throws ClassCastException.
 */
package inapp.nudges

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.offerwall.ui.AdListAdapter
import app.offerwall.ui.AdListFragment
import app.offerwall.ui.AdViewHolder

/**
 * A click listener shared by the nudge mute controls and the ad list items
 */
internal class ControlClickListener(
    // Objects the selected action works on
    private val thisObj: Any,
    private val p1: Any,
    private val p2: Any,
    private val action: Int
) : View.OnClickListener {

    object Actions {
        const val MUTE = 0
        const val UNMUTE = 1
    }

    override fun onClick(v: View?) {
        when (action) {
            Actions.MUTE -> {
                val builder = thisObj as VideoNudgeBuilder
                val muteButton = p1 as ImageView
                val unmuteButton = p2 as ImageView

                builder.setMuted(true)
                ResizeableNudgeBuilder.updateMuteButtons(true, muteButton, unmuteButton)
            }

            Actions.UNMUTE -> {
                val builder = thisObj as VideoNudgeBuilder
                val muteButton = p1 as ImageView
                val unmuteButton = p2 as ImageView

                builder.setMuted(false)
                ResizeableNudgeBuilder.updateMuteButtons(false, muteButton, unmuteButton)
            }

            else -> {
                // Click on an item of the ad list
                val viewHolder = thisObj as AdViewHolder
                val adapter = p1 as AdListAdapter
                val fragment = p2 as AdListFragment

                viewHolder.adapterPosition?.let {
                    if (it != RecyclerView.NO_POSITION) {
                        // Adapter positions count the header rows first, so subtracting
                        // headerCount gives the index into ads; for example, position 3 with one
                        // header selects ads[2].
                        val adPosition = it - adapter.headerCount
                        // getOrNull gives null for an index outside ads, such as the negative
                        // index of a header row, and then nothing is emitted.
                        val clickedAd = adapter.ads?.getOrNull(adPosition)
                        clickedAd?.let {
                            fragment.clickSubject.onNext(clickedAd)
                        }
                    }
                }
            }
        }
    }
}
