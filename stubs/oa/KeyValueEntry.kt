// Stands in for the Facebook SDK's metadata rule (obfuscated package oa; the SDK is not served):
// a rule's name, its value and the keys it matches, kept in one list for the running process.
package oa

class KeyValueEntry(@JvmField val name: String, @JvmField val value: String, @JvmField val keys: List<String>) {
    companion object {
        private val rules: MutableList<KeyValueEntry> = java.util.concurrent.CopyOnWriteArrayList()

        @JvmStatic
        fun entries(): MutableList<KeyValueEntry> = rules
    }
}
