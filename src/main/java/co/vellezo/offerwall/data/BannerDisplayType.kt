package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

/** A banner drawn from its ad's icon and texts, or an image of its own. */
enum class BannerDisplayType {
    @SerializedName("1")
    AD_RESOURCE,

    @SerializedName("2")
    POPUP_IMAGE_ONLY
}
