/*
 * Two private factories, producing a random UUID string and media-movie audio attributes, built
 * fresh per call.
 */
package app.offerwall.detail

import android.media.AudioAttributes
import java.util.UUID

private val uuidFactory = { UUID.randomUUID().toString() }
private val audioAttributesFactory = {
	AudioAttributes.Builder()
		.setUsage(AudioAttributes.USAGE_MEDIA)
		.setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
		.build()
}
