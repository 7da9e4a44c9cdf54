package imaging

import core.ImageResource
import options.DecodeOptions

/** Turns one kind of decoded image into another. */
interface ImageTranscoder {
    fun transcode(resource: ImageResource?, options: DecodeOptions?): ImageResource?
}
