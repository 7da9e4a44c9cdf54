/*
 * Hosts a web page in a fragment. The url and title come from the launching intent and are handed
 * as arguments to a new instance of VelleZoSdk.viewClass, which c_2.J places into the container.
 * setupContent pads that container by the given insets.
 */
package co.vellezo.offerwall.ui.web

import android.os.Bundle
import android.view.View
import app.ui2.BaseOfferwallActivity
import co.vellezo.offerwall.VelleZoSdk
import co.vellezo.offerwall.R
import com.bumptech.glide.c_2
import android.graphics.Insets

class VellezoOfwWebActivity : BaseOfferwallActivity() {

    private val lazyRootView by lazy { findViewById<View>(R.id.container) }

    override fun setupContent(insets: Insets) {
        lazyRootView.setPadding(
            insets.left,
            insets.top,
            insets.right,
            insets.bottom
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vellezo_activity_web)

        val url = intent.getStringExtra("url")
        // A missing url finishes the activity right after its layout is set.
        if (url == null) {
            finish()
            return
        }

        // A missing title becomes an empty string.
        val title = intent.getStringExtra("title") ?: ""

        // A fresh instance of VelleZoSdk.viewClass receives url and title as its arguments.
        val fragment = VelleZoSdk.viewClass.newInstance()
        val args = Bundle().apply {
            putString("url", url)
            putString("title", title)
        }
        fragment.arguments = args

        c_2.J(this, fragment, R.id.container)
    }

}
