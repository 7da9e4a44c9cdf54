// Stands in for an AppLovin SDK internal (com.applovin.impl.sdk.ad.b_2): mappers that read an ad
// response's JSON values (t: "ad_id", z: "type", K: "size", C: "html", G: "video", w: "click_url").
package com.applovin.impl.sdk.ad

import com.applovin.impl.AdResponse

object b_2 {
    @JvmStatic
    fun t(response: AdResponse?): Any? = response?.json?.opt("ad_id")

    @JvmStatic
    fun z(response: AdResponse?): Any? = response?.json?.opt("type")

    @JvmStatic
    fun K(response: AdResponse?): Any? = response?.json?.opt("size")

    @JvmStatic
    fun C(response: AdResponse?): Any? = response?.json?.opt("html")

    @JvmStatic
    fun G(response: AdResponse?): Any? = response?.json?.opt("video")

    @JvmStatic
    fun w(response: AdResponse?): Any? = response?.json?.opt("click_url")
}
