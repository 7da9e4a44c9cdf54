// Stands in for ZXing's QR block pair (a block's data bytes and its error-correction bytes) under
// the name the app's QR writer uses.
package qrencoder

class BlockPair(@JvmField val dataBytes: ByteArray, @JvmField val errorCorrectionBytes: ByteArray)
