/*
 * Untitled dialog whose back key steps back through the plugin's history when it can, and
 * otherwise reports the press instead of dismissing.
 */
package welmebex.webview

import android.app.Dialog
import co.telrenix.plugins.welmebex.WelmeBexPlugin
import android.app.Activity

class WelmeBexDialog(activity: Activity, val plugin: WelmeBexPlugin) : Dialog(activity, android.R.style.Theme_NoTitleBar) {

    override fun onBackPressed() {
        if (this.plugin.canGoBack()) {
            this.plugin.goBack()
            return
        }
        this.plugin.sendBackButtonEvent()
    }
}
