// Stand-in for the Kakao SDK's errors (the Kakao SDK is not served): client-side failures and the
// errors the Kakao apps' pages answer with.
package com.kakao.sdk.common.model

enum class ClientErrorCause {
    Cancelled,
    IllegalState,
    NotSupported,
    TokenNotFound,
    Unknown,
}

class ClientError(val reason: ClientErrorCause, override val message: String? = "Client-side error") : RuntimeException(message)

enum class AppsErrorCause {
    InternalServerError,
    InvalidRequest,
    InvalidScope,
    Unauthorized,
    ServerError,
    Unknown,
}

class AppsErrorResponse(val errorCode: String, val errorMsg: String)

class AppsError(val statusCode: Int, val reason: AppsErrorCause, val response: AppsErrorResponse) :
    RuntimeException(response.errorMsg)
