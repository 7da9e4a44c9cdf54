/*
 * Holds a Bitmap together with string extras. Equality and hashing cover both fields.
 */
package app.image

import android.graphics.Bitmap

class BitmapValue(val bitmap: Bitmap, val extras: MutableMap<String, String?>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is BitmapValue) {
            // Extras compare as maps, so entry order does not matter.
            if (this.bitmap == other.bitmap && this.extras == other.extras) {
                return true
            }

        }
        return false
    }

    /**
     * Combines the hashes of the same two fields that equals uses. Changing extras after this
     * value is put in a hash-based collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = bitmap.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "Value(bitmap=$bitmap, extras=$extras)"
    }

}
