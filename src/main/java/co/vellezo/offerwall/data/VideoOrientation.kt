package co.vellezo.offerwall.data

import co.vellezo.offerwall.utils.CustomEnumDeserializer
import com.google.gson.annotations.SerializedName

/** The orientation an ad's detail video plays in. */
enum class VideoOrientation {
    @SerializedName("portrait")
    PORTRAIT,

    @SerializedName("landscape")
    LANDSCAPE
}

class VideoOrientationDeserializer : CustomEnumDeserializer<VideoOrientation>(VideoOrientation.PORTRAIT)
