// Stands in for a Tnk ad SDK callback (obfuscated; the Tnk SDK is not served): a runs it.
package com.tnkfactory.ad.pub

class v_2(private val action: Runnable) {
    fun a() {
        action.run()
    }
}
