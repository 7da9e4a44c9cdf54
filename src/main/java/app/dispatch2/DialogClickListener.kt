/*
 * Handles a dialog button press by running one of several actions chosen by kind: reporting a
 * checkbox state, confirming a JavaScript dialog, forwarding to a split web view, completing a
 * prompt, or finishing an activity.
 */
package app.dispatch2

import android.content.DialogInterface
import android.webkit.JsResult
import co.vellezo.offerwall.ui.activity.VellezoDialogActivity
import com.tapjoy.TJSplitWebView
import app.support.BuilderDialog
import billing.PluginCallBase
import app.plugin.billing.BillingPurchaseHandler
import app.prompt.PromptResultHandler

/**
 * kind selects the action. Kinds 0 to 5 are listed, and any other kind treats target as an
 * VellezoDialogActivity and finishes it.
 */
class DialogClickListener(@JvmField val target: Any?, @JvmField val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(kind) {
            0 -> {
                (target as (Boolean) -> Unit)((dialog as BuilderDialog).checkBox.isSelected)
            }
            1 -> {
                (target as JsResult).confirm()
                dialog?.dismiss()
            }
            2 -> {
                val handler: PluginCallBase = target as BillingPurchaseHandler
                // reads the log tag; the cancel message itself is not logged
                handler.plugin.logTag
            }
            3 -> {
                (target as TJSplitWebView).b(dialog, which)
            }
            4 -> {
                (target as PromptResultHandler).apply {
                    // dialog must be non-null here. Kinds 4 and 5 differ only in the two flags
                    // passed to complete.
                    dialog!!.dismiss()
                    complete(null, false, true)
                }
            }
            5 -> {
                (target as PromptResultHandler).apply {
                    dialog!!.dismiss()
                    complete(null, true, false)
                }
            }
            else -> {
                (target as VellezoDialogActivity).finish()
            }
        }
    }
}
