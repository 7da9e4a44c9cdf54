package model

import android.os.ConditionVariable

/** Opened once an audio track is released, for whoever waits on it. */
class ReleaseCondition {
    private val condition = ConditionVariable()

    fun open() {
        condition.open()
    }

    fun block(timeoutMs: Long): Boolean = condition.block(timeoutMs)
}
