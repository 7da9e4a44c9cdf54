// Stands in for a string-building helper of the app's build (obfuscated package l2): a text
// followed by a number.
package l2

object TextJoiner {
    @JvmStatic
    fun join(value: Int, text: String): String = text + value
}
