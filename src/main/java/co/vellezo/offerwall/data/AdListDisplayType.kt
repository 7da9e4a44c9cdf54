package co.vellezo.offerwall.data

import co.vellezo.offerwall.utils.CustomEnumDeserializer
import com.google.gson.annotations.SerializedName

/** How a tab lists its ads: plain rows or under a brand banner. */
enum class AdListDisplayType {
    @SerializedName("0")
    DEFAULT,

    @SerializedName("1")
    BRAND
}

class AdListDisplayTypeDeserializer : CustomEnumDeserializer<AdListDisplayType>(AdListDisplayType.DEFAULT)
