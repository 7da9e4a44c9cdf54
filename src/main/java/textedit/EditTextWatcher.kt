package textedit

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Watches an edit text's text; a change with the view detached from its window is ignored. */
class EditTextWatcher(val editText: EditText) : TextWatcher {
    var lastText: CharSequence? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (editText.isAttachedToWindow) {
            lastText = s?.toString()
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
