/*
 * Describes one tab parsed by Gson: the JSON key "tags" fills tagList, and
 * AdListDisplayTypeDeserializer builds adListDisplayTypeId.
 */
package co.vellezo.offerwall.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

class Tab(var id: Int,
               var name: String,
               var slug: String,
               @SerializedName("tags") var tagList: List<Tag>,
               @JsonAdapter(AdListDisplayTypeDeserializer::class) var adListDisplayTypeId: AdListDisplayType,
               var viewItems: TabViewItems?
) {
    /**
     * Kept outside the constructor, unlike the parsed fields.
     */
    var selected = false

    var viewUrl: String? = null
}
