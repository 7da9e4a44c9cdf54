// Stands in for ZXing's error-correction block (a count of blocks with as many data codewords each)
// under the name the app's QR writer uses.
package model

class ErrorCorrectionBlock(@JvmField val count: Int, @JvmField val dataCodewords: Int)
