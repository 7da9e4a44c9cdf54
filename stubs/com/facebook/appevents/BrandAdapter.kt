// Stand-in for the Kakao SDK's KakaoTalk login intent builder (the Kakao SDK is not served): the
// intent that asks KakaoTalk for an auth code, carrying the app key, redirect, KA header and options.
package com.facebook.appevents

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver

object BrandAdapter {
    @JvmStatic
    fun talkLoginIntent(
        context: Context, appKey: String, redirectUri: String, header: String, extras: Bundle, receiver: ResultReceiver,
    ): Intent = Intent("com.kakao.talk.intent.action.CAPRI_LOGGED_IN_ACTIVITY")
        .addCategory(Intent.CATEGORY_DEFAULT)
        .putExtra("com.kakao.sdk.talk.appKey", appKey)
        .putExtra("com.kakao.sdk.talk.redirectUri", redirectUri)
        .putExtra("com.kakao.sdk.talk.kaHeader", header)
        .putExtra("com.kakao.sdk.talk.extraparams", extras)
        .putExtra("key.result.receiver", receiver)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
