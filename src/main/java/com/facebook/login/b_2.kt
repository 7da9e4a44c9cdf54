package com.facebook.login

import app.support.AlertDialogBuilder
import app.support.JsBridge

/**
 * A task chosen by [kind]: 28 shows the help page's alert with a title ([a] the page's bridge,
 * [b] the message, [c] the title).
 */
class b_2(private val a: Any?, private val b: Any?, private val c: Any?, private val kind: Int) : Runnable {
    override fun run() {
        val bridge = a as JsBridge
        val dialog = AlertDialogBuilder(bridge.activity).apply {
            message = b as String?
            positiveText = "확인"
        }.create()
        dialog.titleLabel.text = c as String?
        dialog.show()
    }
}
