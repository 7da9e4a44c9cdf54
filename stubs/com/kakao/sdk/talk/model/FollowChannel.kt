// Stand-in for the Kakao SDK's channel-follow models (the Kakao SDK is not served): the follow page's
// answer and the result handed to the app.
package com.kakao.sdk.talk.model

import com.google.gson.annotations.SerializedName

class FollowChannelResponse(
    @SerializedName("channel_public_id") private val channelPublicId: String?,
    @SerializedName("status") private val status: String?,
) {
    /** The channel's public id. */
    fun a(): String? = channelPublicId

    /** The page's status. */
    fun b(): String? = status
}

data class FollowChannelResult(val success: Boolean, val channelPublicId: String?)
