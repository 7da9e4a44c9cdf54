/*
 * Routes a view tap to one of DetailFragment's subjects, chosen by the click type given at
 * construction.
 */
package app.detail

import android.view.View

class DetailClickListener(val owner: DetailFragment, val clickType: Int) :
    View.OnClickListener {
    companion object {
        const val ACTION_TICK = 0
        const val ACTION_PARTICIPATE = 1
    }

    override fun onClick(v: View) {
        // Any click type other than ACTION_TICK is treated as participate.
        when (clickType) {
            ACTION_TICK -> {
                owner.timeSubject.onNext(System.currentTimeMillis())
            }
            else -> {
                owner.participateSubject.onNext("participate")
            }
        }
    }
}
