// Stand-in for the Kakao SDK's auth holder (the Kakao SDK is not served): the shared auth manager.
package com.bumptech.glide

import com.kakao.sdk.auth.AuthApiManager

object SdkHolder {
    @JvmStatic
    fun authManager(): AuthApiManager = AuthApiManager.instance
}
