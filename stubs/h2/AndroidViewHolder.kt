// Stands in for Compose's holder of an Android view (its hosted view), as a0.SwitchedFunction1's branch 10
// releases it.
package h2

import android.content.Context
import android.view.View
import android.widget.FrameLayout

open class AndroidViewHolder(context: Context) : FrameLayout(context) {
    var view: View? = null
}
