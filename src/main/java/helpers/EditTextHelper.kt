package helpers

import android.text.TextWatcher
import android.widget.EditText

/** Keeps an edit text and the watcher registered on it. */
class EditTextHelper(val kind: Int) {
    var editText: EditText? = null

    var textWatcher: TextWatcher? = null
}
