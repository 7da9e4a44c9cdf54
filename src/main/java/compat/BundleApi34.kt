package compat

import android.os.Bundle
import co.vellezo.offerwall.data.PopupEntity

/** Reads the popup list the list screen hands its popup dialog, with the typed getter of API 33 and later. */
object BundleApi34 {
    @JvmStatic
    fun getParcelableList(bundle: Bundle): List<PopupEntity>? =
        bundle.getParcelableArrayList("popups", PopupEntity::class.java)
}
