// Stands in for an AppLovin SDK internal (com.applovin.impl.sdk.ad.b_2): mappers that read an ad
// response's JSON values (t: "ad_id", z: "type", K: "size", C: "html", G: "video", w: "click_url").
package com.applovin.impl.sdk.ad

import com.applovin.impl.i5_2

object b_2 {
    @JvmStatic
    fun t(response: i5_2?): Any? = response?.json?.opt("ad_id")

    @JvmStatic
    fun z(response: i5_2?): Any? = response?.json?.opt("type")

    @JvmStatic
    fun K(response: i5_2?): Any? = response?.json?.opt("size")

    @JvmStatic
    fun C(response: i5_2?): Any? = response?.json?.opt("html")

    @JvmStatic
    fun G(response: i5_2?): Any? = response?.json?.opt("video")

    @JvmStatic
    fun w(response: i5_2?): Any? = response?.json?.opt("click_url")
}
