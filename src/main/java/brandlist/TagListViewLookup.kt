/*
 * Finds the tag list view inside the given view each time it is invoked; nothing is cached.
 */
package brandlist

import android.view.View
import co.vellezo.offerwall.R
import com.braroto.oss.barista.tabs.ANTagListView

class TagListViewLookup(
    private val view: View
) : () -> ANTagListView {
    override fun invoke(): ANTagListView = view.findViewById(R.id.tagListView)
}
