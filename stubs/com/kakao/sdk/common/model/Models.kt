// Stand-in for the Kakao SDK's common models (the Kakao SDK is not served): the SDK's identity, its
// servers' hosts and the login approval type.
package com.kakao.sdk.common.model

class SdkIdentifier(val customIdentifier: String? = null)

class ServerHosts {
    val kapi: String = "kapi.kakao.com"
    val kauth: String = "kauth.kakao.com"
    val apps: String = "apps.kakao.com"

    /** The host of the channel pages. */
    fun a(): String = apps
}

class ApprovalType(var value: String? = null)

interface ApplicationInfo {
    val appKey: String
    val customScheme: String
    val redirectUri: String
}

interface ContextInfo {
    val header: String
    val keyHash: String
}
