/*
 * Inflates vellezo_view_error at construction and adds it as the frame's sole child; it has no
 * other behavior.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.view.LayoutInflater
import co.vellezo.offerwall.R
import app.support.BaseFrameLayout

class DefaultErrorView(context: Context) : BaseFrameLayout(context) {

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.vellezo_view_error, null)
        addView(rootView)
    }
}
