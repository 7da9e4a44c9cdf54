/*
 * Returns the lbl_reward_name text view from the row view on each call.
 */
package brandlist

import android.view.View
import android.widget.TextView
import co.vellezo.offerwall.R

internal class RewardNameFinder(private val view: View) : () -> TextView {
    override fun invoke(): TextView = view.findViewById(R.id.lbl_reward_name)
}
