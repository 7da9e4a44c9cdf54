// Stands in for a media library's audio-focus helper (renamed; not served): a platform audio
// focus request builder for full focus.
package audio

import android.media.AudioFocusRequest
import android.media.AudioManager

object AudioFocusRequests {
    @JvmStatic
    fun newBuilder(): AudioFocusRequest.Builder = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
}
