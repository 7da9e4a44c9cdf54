package app.talk

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import api.ApiFactory
import auth.kapiWithOAuth
import channel.FollowChannelCallback
import com.facebook.appevents.i_2
import com.kakao.sdk.auth.SingleResultReceiver
import com.kakao.sdk.common.model.ApplicationInfo
import com.kakao.sdk.common.model.ContextInfo
import com.kakao.sdk.talk.AppKeyTalkApi
import com.kakao.sdk.talk.FollowChannelHandlerActivity
import com.kakao.sdk.talk.TalkApi
import sdkconfig.StreamCloser

/**
 * Kakao Talk channel client: holds the Talk APIs and the app info, and starts the
 * channel-follow flow.
 */
class TalkChannelClient {

    val talkApi: TalkApi
    val appKeyTalkApi: AppKeyTalkApi
    val applicationInfo: ApplicationInfo
    val contextInfo: ContextInfo

    /**
     * APIs and app info are read once, at construction, and kept for the life of the instance.
     */
    init {
        talkApi = ApiFactory.kapiWithOAuth.create(TalkApi::class.java)
        appKeyTalkApi = ApiFactory.kapi.create(AppKeyTalkApi::class.java)
        applicationInfo = StreamCloser.applicationContextInfo
        contextInfo = StreamCloser.applicationContextInfo
    }

    /**
     * Built on first access of instance.value; Kotlin's default lazy mode makes that creation
     * happen once even across threads.
     */
    companion object {
        /** Lazily created shared client. */
        @JvmField
        val instance: Lazy<TalkChannelClient> = lazy { TalkChannelClient() }

        /**
         * Opens the Kakao Talk channel-follow page for [channelPublicId] through
         * `FollowChannelHandlerActivity`, started as a new task.
         *
         * @param context Context used to start the handler activity.
         * @param channelPublicId The Kakao Talk channel public ID.
         * @param agt Optional token, added as the `agt` query parameter when present.
         * @param callback Receives the follow result.
         */
        @JvmStatic
        fun openFollowChannel(
            context: Context,
            channelPublicId: String,
            agt: String?,
            callback: FollowChannelCallback,
        ) {
            val hosts = StreamCloser.hosts
            val appKey = StreamCloser.applicationContextInfo.d()
            val returnUrl = "${StreamCloser.applicationContextInfo.f()}://channel"
            val ka = StreamCloser.applicationContextInfo.c()

            // appendQueryParameter percent-encodes each value. agt is skipped only when null; an
            // empty string is still appended.
            val fullAuthorizeUri = Uri.Builder()
                .scheme("https").authority(hosts.a()).path("talk/channel/follow")
                .appendQueryParameter("app_key", appKey)
                .appendQueryParameter("channel_public_id", channelPublicId)
                .appendQueryParameter("return_url", returnUrl)
                .appendQueryParameter("ka", ka)
                .also { builder ->
                    if (agt != null) builder.appendQueryParameter("agt", agt)
                }
                .build()

            val tag = SingleResultReceiver.c
            // The parsers are passed in the order result, error, status, matching kinds 0, 1 and
            // 2.
            val rec = i_2.l(
                callback, "Apps",
                FollowChannelUriMapper.FOLLOW_CHANNEL_PARSER,
                FollowChannelUriMapper.ERROR_PARSER,
                FollowChannelUriMapper.STATUS_PARSER,
            )
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
            // application context, where startActivity would otherwise throw.
            context.startActivity(
                Intent(context, FollowChannelHandlerActivity::class.java)
                    .putExtra("key.bundle", Bundle().apply {
                        // Both values travel inside the single bundle stored under "key.bundle",
                        // not as top-level extras.
                        putParcelable("key.result.receiver", rec)
                        putParcelable("key.full_authorize_uri", fullAuthorizeUri)
                    })
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }
    }
}
