/*
 * Turns a follow-channel redirect Uri into a value picked by kind. The companion holds one shared
 * instance for each kind, and all three are passed together to i_2.l.
 */
package app.talk

import android.net.Uri
import com.kakao.sdk.common.model.AppsError
import com.kakao.sdk.common.model.AppsErrorCause
import com.kakao.sdk.common.model.AppsErrorResponse
import com.kakao.sdk.talk.model.FollowChannelResponse
import com.kakao.sdk.talk.model.FollowChannelResult
import util.JsonMapper
import util.queryToJson

// Parses follow-channel redirect URIs: kind 0 builds the result, 1 the error, 2 checks for an error status.
class FollowChannelUriMapper private constructor() : (Uri) -> Any {
    /**
     * Stays 0 when the private no-arg constructor is used.
     */
    private var kind = 0

    private constructor(kind: Int) : this() {
        this.kind = kind
    }

    override operator fun invoke(uri: Uri): Any {
        return when (kind) {
            0 -> {
                val result = JsonMapper.fromJson(
                    uri.query.queryToJson().toString(),
                    FollowChannelResponse::class.java
                )
                // success is true only when b() is exactly "success".
                FollowChannelResult(
                    result.b() == "success",
                    result.a()
                )
            }
            1 -> {
                // A missing error_code or error_msg becomes "unknown" in the response.
                val errorCode = uri.getQueryParameter("error_code") ?: "unknown"
                val errorMessage = uri.getQueryParameter("error_msg") ?: "unknown"
                val cause = runCatching {
                    // If the code fails to parse as an AppsErrorCause, the cause falls back to
                    // Unknown.
                    JsonMapper.fromJson(errorCode, AppsErrorCause::class.java)
                }.getOrElse { AppsErrorCause.Unknown }
                AppsError(
                    302,
                    cause,
                    AppsErrorResponse(errorCode, errorMessage)
                )
            }
            else -> {
                val errorCode = uri.getQueryParameter("status")
                // Any kind other than 0 or 1 comes here. The result is a Boolean, true only when
                // status is exactly "error", and false when status is missing.
                errorCode == "error"
            }
        }
    }

    companion object {
        @JvmField
        val FOLLOW_CHANNEL_PARSER: FollowChannelUriMapper = FollowChannelUriMapper(0)
        @JvmField
        val ERROR_PARSER: FollowChannelUriMapper = FollowChannelUriMapper(1)
        @JvmField
        val STATUS_PARSER: FollowChannelUriMapper = FollowChannelUriMapper(2)
    }
}
