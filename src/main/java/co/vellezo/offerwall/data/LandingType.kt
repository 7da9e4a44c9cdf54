/*
 * With Gson, the JSON strings "0" and "1" map to EXTERNAL and IN_APP_BROWSER.
 */
package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

enum class LandingType {
  @SerializedName("0")
  EXTERNAL,

  @SerializedName("1")
  IN_APP_BROWSER
}
