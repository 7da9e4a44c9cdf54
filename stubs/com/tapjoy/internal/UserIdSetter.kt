// Stands in for Tapjoy's obfuscated user-id setter (com.tapjoy.internal.s1_2): hands on to Tapjoy.setUserID.
package com.tapjoy.internal

import com.tapjoy.TJSetUserIDListener
import com.tapjoy.Tapjoy

object UserIdSetter {
    @JvmStatic
    fun setUserId(userId: String, listener: TJSetUserIDListener) {
        Tapjoy.setUserID(userId, listener)
    }
}
