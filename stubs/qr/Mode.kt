// Stands in for ZXing's QR data modes under the name the app's QR writer uses: each mode's 4-bit
// indicator and its character-count widths (versions 1-9, 10-26, 27-40) from the served ZXing.
package qr

import com.google.zxing.qrcode.decoder.Version as ZxingVersion

enum class Mode(private val mode: com.google.zxing.qrcode.decoder.Mode) {
    NUMERIC(com.google.zxing.qrcode.decoder.Mode.NUMERIC),
    ALPHANUMERIC(com.google.zxing.qrcode.decoder.Mode.ALPHANUMERIC),
    BYTE(com.google.zxing.qrcode.decoder.Mode.BYTE),
    KANJI(com.google.zxing.qrcode.decoder.Mode.KANJI);

    val bits: Int get() = mode.bits

    val characterCountBitsForVersions: IntArray
        get() = intArrayOf(1, 10, 27).map { mode.getCharacterCountBits(ZxingVersion.getVersionForNumber(it)) }.toIntArray()
}
