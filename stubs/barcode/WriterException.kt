// Stands in for ZXing's WriterException under the name the app's QR writer uses: the served ZXing's.
package barcode

typealias WriterException = com.google.zxing.WriterException
