/*
 * Function object that forwards a confirm request to the owning WebFragment's showAlert. The
 * request carries a message, button labels, their listeners and a cancel listener. Arguments are
 * passed by name and cancelable is not passed, so it keeps showAlert's default of true.
 */
package app.web

import android.content.DialogInterface

class DialogPresenter(val owner: WebFragment) : (String, String, DialogInterface.OnClickListener?, String?, DialogInterface.OnClickListener?, DialogInterface.OnCancelListener?) -> Unit {
    override fun invoke(
        message: String,
        positiveText: String,
        positiveListener: DialogInterface.OnClickListener?,
        negativeText: String?,
        negativeListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnCancelListener?
    ) {
        owner.showAlert(
            message = message,
            positiveText = positiveText,
            positiveListener = positiveListener,
            negativeText = negativeText,
            negativeListener = negativeListener,
            cancelListener = cancelListener
        )
    }
}
