package co.vellezo.offerwall.ui.base.videodetail

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.offerwall.detail.AOPlayerListener
import app.offerwall.detail.PlayerErrorListener
import app.offerwall.detail.PlayerPreparedListener
import app.offerwall.detail.VideoSurfaceListener
import util.ImageBinder

/**
 * The video detail's player: the video on a texture view with its thumbnail over it until it plays.
 * It prepares as soon as it has a source, starts muted and looping, and counts the time played.
 */
class AOPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    val textureView = TextureView(context)
    val thumbnailView = ImageView(context)
    lateinit var mediaPlayer: MediaPlayer
        private set

    var videoUrl: String? = null
    var dataSource: String? = null
    var aspectRatio: String? = null
    var prepared = false
    var surface: Surface? = null
    var surfaceReady = false
    var isSoundOn = false
        private set

    private var preparing = false
    private var listener: AOPlayerListener? = null
    private var autoPlayed = false
    private var playedMs = 0L
    private var playingSince = -1L

    init {
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        thumbnailView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(thumbnailView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        initMediaPlayer()
    }

    fun initMediaPlayer() {
        mediaPlayer = MediaPlayer().apply {
            setOnPreparedListener(PlayerPreparedListener(this@AOPlayerView))
            setOnErrorListener(PlayerErrorListener(this@AOPlayerView))
        }
        surface?.let { mediaPlayer.setSurface(it) }
        textureView.surfaceTextureListener = VideoSurfaceListener(this, mediaPlayer)
        prepared = false
        preparing = false
    }

    fun setPlayerListener(listener: AOPlayerListener) {
        this.listener = listener
    }

    fun setUpThumbnail(url: String?) {
        thumbnailView.visibility = View.VISIBLE
        ImageBinder.loadImage(url, thumbnailView)
    }

    fun setUpVideo(url: String) {
        videoUrl = url
        dataSource = url
        try {
            mediaPlayer.setDataSource(url)
        } catch (e: Exception) {
            thumbnailView.visibility = View.VISIBLE
            return
        }
        prepareIfReady()
    }

    /** Prepares the player once it has a source; the picture goes to the surface when there is one. */
    fun prepareIfReady() {
        if (prepared || preparing || dataSource == null) return
        preparing = true
        mediaPlayer.prepareAsync()
    }

    fun resumePlayback() {
        if (!prepared || mediaPlayer.isPlaying) return
        mediaPlayer.start()
        playingSince = System.currentTimeMillis()
        if (!autoPlayed) {
            autoPlayed = true
            listener?.onPlayerAutoPlay()
        }
    }

    fun pausePlayback() {
        if (!prepared || !mediaPlayer.isPlaying) return
        mediaPlayer.pause()
        countPlayed()
    }

    fun stopPlayback() {
        countPlayed()
        mediaPlayer.release()
        prepared = false
        preparing = false
    }

    fun muteSound() {
        mediaPlayer.setVolume(0f, 0f)
        isSoundOn = false
    }

    fun unmuteSound() {
        mediaPlayer.setVolume(1f, 1f)
        isSoundOn = true
    }

    fun getTotalPlayedTimeMs(): Long =
        playedMs + if (playingSince >= 0) System.currentTimeMillis() - playingSince else 0

    /** Pauses on a loss of audio focus and plays on when it comes back. */
    val p = AudioManager.OnAudioFocusChangeListener { change ->
        if (change == AudioManager.AUDIOFOCUS_GAIN) resumePlayback() else if (change < 0) pausePlayback()
    }

    private fun countPlayed() {
        if (playingSince >= 0) {
            playedMs += System.currentTimeMillis() - playingSince
            playingSince = -1
        }
    }

    companion object {
        /** The audio the player's focus request is for: a film's sound. */
        @JvmStatic
        fun a(view: AOPlayerView): AudioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
            .build()
    }
}
