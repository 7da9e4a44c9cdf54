// Stand-in for the Kakao SDK's Talk APIs (the Kakao SDK is not served): the Retrofit services of
// Kakao Talk; the channel follow needs none of their calls.
package com.kakao.sdk.talk

interface TalkApi

interface AppKeyTalkApi
