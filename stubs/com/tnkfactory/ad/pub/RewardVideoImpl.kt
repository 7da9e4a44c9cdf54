// Stands in for Tnk's reward-video ad implementation and its factory (obfuscated names c1_2, l_2;
// the SDK is not served). Its ads would come from Tnk's ad server, which is not rebuilt: no ad
// ever loads (no fill), so there is nothing to show and no transaction.
package com.tnkfactory.ad.pub

import android.content.Context
import com.tnkfactory.ad.AdItem
import com.tnkfactory.ad.RewardVideoAdListener

class c1_2(
    /** The placement id. */
    @JvmField val a: String?,
) {
    /** The listener told of this ad's events. */
    @JvmField
    var b: RewardVideoAdListener? = null

    /** Values the app set on the ad. */
    @JvmField
    val c: MutableMap<String?, Any?> = HashMap()

    /** The number of ads loaded. */
    @JvmField
    var d: Int = 0

    /** Loads an ad: none comes (no fill). */
    fun a(context: Context?, showWhenLoaded: Boolean) {}

    /** Shows the loaded ad: there is none. */
    fun d(context: Context?) {}

    /** Closes the ad. */
    fun b() {}

    /** Whether the ad was used up. */
    fun f(): Boolean = false

    /** Whether an ad is loaded. */
    fun g(): Boolean = d > 0

    /** The transaction id of the ad shown: none. */
    fun d(): String? = null
}

class l_2(private val item: AdItem) {
    fun a(placementId: String?): c1_2 = c1_2(placementId)

    companion object {
        @JvmStatic
        fun a(item: AdItem): l_2 = l_2(item)
    }
}
