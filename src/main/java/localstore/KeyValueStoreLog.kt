/*
 * Lazily supplies a key-value store log prefix: variant 0 names insert(), and any other value
 * names put().
 */
package localstore

import app.holder.SdkTaskHelper

internal class KeyValueStoreLog(
    private val store: SdkTaskHelper,
    private val variant: Int,
) : () -> String {
    // Builds the message selected by variant.
    override fun invoke(): String = when (variant) {
        0 -> "Core_KeyValueStore insert() : "
        else -> "Core_KeyValueStore put() : "
    }
}
