/*
 * Shows the network error layout and routes taps on its btn_retry button to the RetryListener
 * given to setOnRetryListener.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageButton
import co.vellezo.offerwall.R
import app.support.RetryLayout
import app.support.RetryListener

class DefaultNetworkErrorView(context: Context) : RetryLayout(context) {

    private val rootView =
        LayoutInflater.from(context).inflate(R.layout.vellezo_view_network_error, null)

    private val btnRetry: ImageButton? by lazy {
        rootView.findViewById<ImageButton>(R.id.btn_retry)
    }

    init {
        addView(rootView)
    }

    /**
     * Does nothing when the layout has no btn_retry; a later call replaces the earlier listener.
     */
    override fun setOnRetryListener(onRetryListener: RetryListener) {
        btnRetry?.setOnClickListener {
            onRetryListener.onRetry()
        }
    }
}
