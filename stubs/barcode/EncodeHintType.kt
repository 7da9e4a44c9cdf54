// Stands in for ZXing's EncodeHintType under the name the app's QR writer uses: the served ZXing's.
package barcode

typealias EncodeHintType = com.google.zxing.EncodeHintType
