package channel

import com.kakao.sdk.talk.model.FollowChannelResult

/** Receives a channel follow's result, or its error. */
typealias FollowChannelCallback = (FollowChannelResult?, Throwable?) -> Unit
