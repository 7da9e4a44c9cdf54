// Stands in for an obfuscated class (com.igaworks.adpopcorn.activity.a.b_2) that the app uses to
// name a barcode format: u(format) is the name of format number 1..17; and to build strings: l
// appends its arguments, in order, to a new StringBuilder; h joins two strings.
package com.igaworks.adpopcorn.activity.a

object b_2 {
    private val names = arrayOf(
        "AZTEC", "CODABAR", "CODE_39", "CODE_93", "CODE_128", "DATA_MATRIX", "EAN_8", "EAN_13", "ITF",
        "MAXICODE", "PDF_417", "QR_CODE", "RSS_14", "RSS_EXPANDED", "UPC_A", "UPC_E", "UPC_EAN_EXTENSION",
    )

    @JvmStatic
    fun u(format: Int): String = names.getOrNull(format - 1) ?: "null"

    @JvmStatic
    fun l(number: Long, first: String?, second: String?): StringBuilder =
        StringBuilder().append(number).append(first).append(second)

    @JvmStatic
    fun h(first: String?, second: String?): String = first + second
}
