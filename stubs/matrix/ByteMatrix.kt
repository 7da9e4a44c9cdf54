// Stands in for ZXing's byte matrix under the name the app's QR writer uses: the served ZXing's.
package matrix

typealias ByteMatrix = com.google.zxing.qrcode.encoder.ByteMatrix
