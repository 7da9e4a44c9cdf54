// Stands in for EmojiCompat's metadata repository (renamed; androidx is not served): the emoji
// font's typeface and its metadata.
package emojidata

import android.graphics.Typeface
import java.nio.ByteBuffer

class EmojiMetadata(val typeface: Typeface, val metadata: ByteBuffer)
