// Stands in for ZXing's QR versions under the name the app's QR writer uses: a version's number,
// codeword count and error-correction blocks per level (L, M, Q, H), from the served ZXing.
package qr

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import model.ErrorCorrectionBlock

class Version private constructor(@JvmField val version: com.google.zxing.qrcode.decoder.Version) {
    class ECBlocks(@JvmField val ecCodewordsPerBlock: Int, @JvmField val blocks: Array<ErrorCorrectionBlock>)

    val versionNumber: Int get() = version.versionNumber

    val totalCodewords: Int get() = version.totalCodewords

    /** The blocks of each error-correction level, by the level's ordinal. */
    val ecBlocks: Array<ECBlocks>
        get() = ErrorCorrectionLevel.values().map { level ->
            val blocks = version.getECBlocksForLevel(level)
            ECBlocks(blocks.ecCodewordsPerBlock, blocks.ecBlocks.map { ErrorCorrectionBlock(it.count, it.dataCodewords) }.toTypedArray())
        }.toTypedArray()

    companion object {
        @JvmStatic
        fun getVersionForNumber(number: Int): Version = Version(com.google.zxing.qrcode.decoder.Version.getVersionForNumber(number))
    }
}
