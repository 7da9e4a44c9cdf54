package channelfollow

import android.content.Context
import app.talk.TalkChannelClient
import channel.FollowChannelCallback
import com.kakao.sdk.auth.model.OAuthToken

/**
 * Follows a channel once the token is fresh: a token error goes to the callback, otherwise the
 * channel-follow page opens.
 */
class ChannelFollower(
    private val kind: Int,
    private val channelPublicId: String,
    private val talkClient: TalkChannelClient,
    private val context: Context,
    private val callback: FollowChannelCallback,
) : (OAuthToken?, Throwable?) -> Unit {
    override fun invoke(token: OAuthToken?, error: Throwable?) {
        if (error != null) {
            callback(null, error)
        } else {
            TalkChannelClient.openFollowChannel(context, channelPublicId, null, callback)
        }
    }
}
