package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

/** A popup drawn from its ad's icon and texts, or an image of its own. */
enum class PopupDisplayType {
    @SerializedName("1")
    AD_RESOURCE,

    @SerializedName("2")
    POPUP_IMAGE_ONLY
}
