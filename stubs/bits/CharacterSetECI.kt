// Stands in for ZXing's character-set ECI under the name the app's QR writer uses: a charset name's
// ECI values, looked up in the served ZXing.
package bits

class CharacterSetECI(@JvmField val values: IntArray) {
    /** The ECI of a charset name, or null when it has none. */
    object NameToEci {
        operator fun get(name: String): CharacterSetECI? =
            com.google.zxing.common.CharacterSetECI.getCharacterSetECIByName(name)?.let { CharacterSetECI(intArrayOf(it.value)) }
    }

    companion object {
        @JvmField
        val nameToEci = NameToEci
    }
}
