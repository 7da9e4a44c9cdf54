/*
 * Finds the total reward label inside the given view on every call; nothing is cached.
 */
package brandlist

import android.view.View
import android.widget.TextView
import co.vellezo.offerwall.R

class TotalRewardLabelLookup(
    private val view: View
) : () -> TextView {
    override fun invoke(): TextView = view.findViewById(R.id.totalRewardLabel)
}
