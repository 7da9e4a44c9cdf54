/*
 * Reward video ad item that looks up an implementation object by placement id and forwards each
 * AdItem call to it. If that lookup gives null, actions do nothing and queries return fallbacks.
 */
package com.tnkfactory.ad

import android.content.Context

import androidx.annotation.Keep

import com.tnkfactory.ad.pub.c1_2
import com.tnkfactory.ad.pub.l_2

@Keep
class RewardVideoAdItem(
    private var context: Context?,
    placementId: String?
) : AdItem {

    private var implObj: c1_2? = l_2.a(this).a(placementId)

    override fun load() {
        implObj?.a(context, true)
    }

    override fun show() {
        implObj?.d(context)
    }

    override fun show(context: Context?) {
        implObj?.d(context)
    }

    override fun close() {
        implObj?.b()
    }

    override fun isInvalidated(): Boolean {
        // A missing implementation counts as invalidated.
        return implObj?.f() ?: true
    }

    override fun getValue(key: String?): Any? {
        return implObj?.c?.get(key)
    }

    override fun setValue(key: String?, value: Any?) {
        implObj?.c?.put(key, value)
    }

    override fun isEmpty(): Boolean {
        return implObj?.let { it.d == 0 } ?: true
    }

    override fun getTransactionId(): String? {
        // Returns "" when the implementation has no id, and null when there is no implementation.
        return implObj?.let { it.d() ?: "" }
    }

    override fun getPlacementId(): String? {
        return implObj?.a
    }

    override fun setListener(listener: AdListener?) {
        // Only reward-video listeners are stored; any other listener gets
        // FAIL_MUST_SET_REWARD_VIDEO_LISTENER instead.
        if (listener is RewardVideoAdListener) {
            implObj?.b = listener
        } else {
            listener?.onError(null, AdError.FAIL_MUST_SET_REWARD_VIDEO_LISTENER)
        }
    }

    override fun isLoaded(): Boolean {
        return implObj?.g() ?: false
    }

}
