// Stand-in for the Kakao SDK's Prompt (the Kakao SDK is not served): what the account login asks of the user.
package com.kakao.sdk.auth.model

enum class Prompt(val value: String) {
    LOGIN("login"),
    SELECT_ACCOUNT("select_account"),
}
