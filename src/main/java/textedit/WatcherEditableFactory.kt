package textedit

import android.text.Editable
import android.text.SpannableStringBuilder

/** The editable factory shared by watched edit texts; watcherClass is the layout's change watcher, when found. */
class WatcherEditableFactory : Editable.Factory() {
    override fun newEditable(source: CharSequence?): Editable = SpannableStringBuilder(source ?: "")

    companion object {
        @JvmField
        var instance: WatcherEditableFactory? = null

        @JvmField
        val LOCK = Any()

        @JvmField
        var watcherClass: Class<*>? = null
    }
}
