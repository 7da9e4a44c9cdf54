/*
 * Exposes a Capacitor plugin named "MediaPlayer" that streams one URI at a time through an HLS
 * media source. load(call) builds the player lazily, reuses it across calls, replaces its media
 * list with the given source and prepares it. play and pause switch playWhenReady, and stop halts
 * playback. Host stop, pause and destroy release the player and clear the field, so the next load
 * builds a fresh one.
 */
package co.telrenix.plugins.mediaplayer

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.messaging.ExoPlayerBuilder
import app.messaging.MediaItem
import app.messaging.StreamPlayer
import collections.ListFactory
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import extractor.ExtractorsProvider
import plugin.mediaplayer.PlayerEventListener
import sorting.HlsDataSourceFactory
import source.HlsMediaSourceFactory

@CapacitorPlugin(name = "MediaPlayer")
class MediaPlayerPlugin : Plugin() {
    private var mediaItem: MediaItem? = null
    /**
     * Null until the first load with a src and again after cleanUp; every plugin method reaches it
     * through safe calls, so each is a no-op while it is null.
     */
    private var mediaPlayer: StreamPlayer? = null
    /**
     * Lazy, so the activity is first read when load builds a player; the factory survives cleanUp
     * and is reused by rebuilt players.
     */
    private val dataSourceFactory: HlsDataSourceFactory by lazy { createDataSourceFactory(this) }

    companion object {
        /**
         * Builds the user agent from the app's version name and the Android release, for example
         * version 3.1 on Android 13 puts "3.1" and "Android 13" into the string; a failed package
         * lookup leaves "?".
         */
        private fun createDataSourceFactory(self: MediaPlayerPlugin): HlsDataSourceFactory {
            val activity = self.activity
            val app: Context = self.activity
            var versionName: String? = "?"
            try {
                versionName =
                    app.packageManager.getPackageInfo(app.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                // keeps "?" as the version
            }
            val userAgent =
                "forceteller/$versionName (Linux;Android ${Build.VERSION.RELEASE}) ExoPlayerLib/2.18.2"
            return HlsDataSourceFactory(activity, userAgent)
        }
    }

    public override fun load() { }

    /**
     * Stops before releasing the underlying player; nulling the field makes later play, pause and
     * stop calls do nothing until load runs again.
     */
    fun cleanUp() {
        mediaPlayer?.apply {
            stop()
            player.release()
        }
        mediaPlayer = null
    }

    /**
     * Pausing the host also releases the player, so JS must call load again before play after the
     * app returns.
     */
    public override fun handleOnStop() {
        cleanUp()
    }
    public override fun handleOnPause() {
        cleanUp()
    }
    public override fun handleOnDestroy() {
        cleanUp()
    }


    private fun initializePlayer() {
    }

    @PluginMethod
    fun load(call: PluginCall) {
        if (call.hasOption("src")) {
            val src: String = call.getString("src")!!
            // The player and its listener are built only once; later loads only swap the media.
            if (mediaPlayer == null) {
                mediaPlayer = ExoPlayerBuilder(context)
                    .setMediaSourceFactory(HlsMediaSourceFactory(dataSourceFactory, ExtractorsProvider()))
                    .build().apply {
                        addListener(PlayerEventListener())
                    }
            }
            val item = MediaItem.fromUri(src)
            // A one-item list replaces any earlier queue, so each load switches to the new source.
            mediaPlayer?.setMediaItems(
                ListFactory.of(item)
            )
            mediaPlayer?.prepare()
            // Resolves right after prepare, without waiting for the media to become ready.
            return call.resolve()
        }
        call.reject("invalid url")
    }

    @PluginMethod
    fun stop(call: PluginCall) {
        try {
            mediaPlayer?.stop()
            call.resolve()
        } catch (e: Exception) {
            call.reject(e.localizedMessage)
        }
    }

    @PluginMethod
    fun play(call: PluginCall) {
        mediaPlayer?.apply {
            // Only raises playWhenReady when not already playing; the call resolves either way,
            // even with no player.
            if (!isPlaying) {
                playWhenReady = true
            }
        }
        call.resolve()
    }

    @PluginMethod
    fun pause(call: PluginCall) {
        mediaPlayer?.apply {
            if (isPlaying) {
                playWhenReady = false
            }
        }
        call.resolve()
    }

}
