/*
 * Data class, so equality and hashing cover the wrapped base style plus border, height, rating
 * count and type.
 */
package app.inapp.style

import enums.RatingType
import zn.Border

internal data class CustomRatingStyle(
    private val inAppStyle: InAppStyle,
    val border: Border?,
    val realHeight: Double,
    val numberOfRatings: Int,
    val ratingType: RatingType
) : InAppStyle(inAppStyle)
