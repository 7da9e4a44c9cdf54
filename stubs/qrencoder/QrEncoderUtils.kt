// Stands in for ZXing's QR encoder helpers under the name the app's QR writer uses: the
// alphanumeric table, the matrix builder and mask rule 1 are the served ZXing's own (not public
// there, so reached by reflection).
package qrencoder

import bits.BitArray
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import matrix.ByteMatrix
import qr.Version

object QrEncoderUtils {
    private fun encoderClass(name: String): Class<*> = Class.forName("com.google.zxing.qrcode.encoder.$name")

    /** The code of each alphanumeric character by its char code, -1 for the others. */
    @JvmField
    val alphanumericTable: IntArray = encoderClass("Encoder").getDeclaredField("ALPHANUMERIC_TABLE")
        .apply { isAccessible = true }.get(null) as IntArray

    /** Lays out [dataBits] with the function patterns of [version] and [maskPattern] into [matrix]; [level] is 1..4 (L, M, Q, H). */
    @JvmStatic
    fun buildMatrix(dataBits: BitArray, level: Int, version: Version, maskPattern: Int, matrix: ByteMatrix) {
        val build = encoderClass("MatrixUtil").getDeclaredMethod(
            "buildMatrix", com.google.zxing.common.BitArray::class.java, ErrorCorrectionLevel::class.java,
            com.google.zxing.qrcode.decoder.Version::class.java, Int::class.javaPrimitiveType, ByteMatrix::class.java
        ).apply { isAccessible = true }
        try {
            build.invoke(null, dataBits.bits, ErrorCorrectionLevel.values()[level - 1], version.version, maskPattern, matrix)
        } catch (e: java.lang.reflect.InvocationTargetException) {
            throw e.targetException
        }
    }

    /** Mask rule 1's penalty over the rows ([horizontal]) or the columns of [matrix]. */
    @JvmStatic
    fun applyMaskPenaltyRule1Internal(matrix: ByteMatrix, horizontal: Boolean): Int =
        encoderClass("MaskUtil").getDeclaredMethod("applyMaskPenaltyRule1Internal", ByteMatrix::class.java, Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(null, matrix, horizontal) as Int
}
