package co.vellezo.offerwall.ui.activity

import android.graphics.Insets
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.offerwall.detail.LandscapeVideoDetailFragment
import app.offerwall.detail.PortraitVideoDetailFragment
import app.offerwall.routing.ViewModelFactory
import app.offerwall.screens.VideoDetailActionBarSetup
import app.offerwall.screens.VideoDetailRootViewProvider
import app.ui2.BaseOfferwallActivity
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.VideoOrientation

/**
 * A video ad's detail: the portrait or landscape fragment, as the ad's video is shot, under the
 * offerwall's toolbar. Its extras (adId, from, videoAdData) are its view model's saved state.
 */
class OfwVideoDetailActivity : BaseOfferwallActivity() {

    /** The toolbar's custom view. */
    @JvmField
    var b: View? = null

    val rootView: View by lazy(VideoDetailRootViewProvider(this))

    override fun setupContent(content: Insets) {
        rootView.setPadding(content.left, content.top, content.right, content.bottom)
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ViewModelFactory()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Vellezo_AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vellezo_activity_video_detail)
        com.bumptech.glide.c_2.M(this, R.id.toolbar, VideoDetailActionBarSetup(this))
        if (supportFragmentManager.findFragmentById(R.id.contentFrame) == null) {
            val landscape = intent.getStringExtra(VIDEO_TYPE) == VideoOrientation.LANDSCAPE.name
            val fragment = if (landscape) LandscapeVideoDetailFragment() else PortraitVideoDetailFragment()
            com.bumptech.glide.c_2.J(this, fragment, R.id.contentFrame)
        }
    }

    companion object {
        /** The extra (and the info sheet's argument) holding the ad as an AOVideoAd. */
        const val VIDEO_AD = "videoAdData"

        /** The extra naming the video's orientation (VideoOrientation). */
        const val VIDEO_TYPE = "videoType"
    }
}
