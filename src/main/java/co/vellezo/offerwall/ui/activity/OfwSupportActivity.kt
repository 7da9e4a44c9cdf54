/*
 * Specializes the help web screen by overriding its loading-indicator hook: showing builds
 * browserParams.loadingViewClass through its single-Context constructor and passes the message of
 * any exception raised in that block to b_2.j, while hiding does nothing.
 */
package co.vellezo.offerwall.ui.activity

import android.content.Context
import android.view.ViewGroup
import co.vellezo.offerwall.VelleZoSdk as OfferwallSdk
import co.vellezo.offerwall.ui.HelpWebViewActivity

open class OfwSupportActivity : HelpWebViewActivity() {

    override fun showLoadingIndicator(show: Boolean) {
        if (show) {
            // 로딩 뷰를 루트 뷰에 붙이고, 실패하면 로그만 남긴다
            runCatching {
                val params = OfferwallSdk.browserParams
                if (params.loadingViewClass.getDeclaredConstructor(Context::class.java).newInstance(this) != null) {
                    throw ClassCastException()
                }
                val group = window.decorView.rootView as ViewGroup
                group.addView(null)
            }.exceptionOrNull()?.let {
                com.bumptech.glide.b_2.j("showLoadingIndicator : " + it.message)
            }
        }
    }
}
