// Stand-in for the Kakao SDK's user models (the Kakao SDK is not served): the user and the service
// terms, as Kakao's user API answers them in JSON.
package com.kakao.sdk.user.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class User(
    @SerializedName("id") val id: Long?,
    @SerializedName("kakao_account") val kakaoAccount: Account?,
)

data class Account(@SerializedName("profile") val profile: Profile?)

data class Profile(
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("profile_image_url") val profileImageUrl: String?,
)

data class UserServiceTerms(
    @SerializedName("id") val userId: Long,
    @SerializedName("service_terms") val serviceTerms: List<ServiceTerms>?,
)

data class ServiceTerms(
    @SerializedName("tag") val tag: String,
    @SerializedName("agreed") val agreed: Boolean,
    @SerializedName("required") val required: Boolean,
    @SerializedName("revocable") val revocable: Boolean,
    @SerializedName("agreed_at") val agreedAt: Date?,
)
