// Stands in for Tnk's ad SDK public types (the SDK is not served): an ad item, its listener (told
// of errors), the reward-video listener, and the error a wrong listener gets.
package com.tnkfactory.ad

import android.content.Context

interface AdItem {
    fun load()

    fun show()

    fun show(context: Context?)

    fun close()

    fun isInvalidated(): Boolean

    fun getValue(key: String?): Any?

    fun setValue(key: String?, value: Any?)

    fun isEmpty(): Boolean

    fun getTransactionId(): String?

    fun getPlacementId(): String?

    fun setListener(listener: AdListener?)

    fun isLoaded(): Boolean
}

open class AdListener {
    open fun onError(adItem: AdItem?, error: AdError?) {}
}

open class RewardVideoAdListener : AdListener()

enum class AdError { FAIL_MUST_SET_REWARD_VIDEO_LISTENER }
