// Stands in for a string-building helper of the app's build (obfuscated package k0): two numbers,
// each after its own text.
package k0

object OptionTypeResolver {
    @JvmStatic
    fun joinRange(first: Int, second: Int, firstText: String, secondText: String): String =
        firstText + first + secondText + second
}
