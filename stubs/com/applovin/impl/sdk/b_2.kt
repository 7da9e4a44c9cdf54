// Stands in for an AppLovin SDK task (obfuscated; ad SDK, not served): a runs its action.
package com.applovin.impl.sdk

class b_2(private val action: Runnable) {
    companion object {
        @JvmStatic
        fun a(task: b_2) {
            task.action.run()
        }
    }
}
