// Stands in for ZXing's Galois fields under the name the app's QR writer uses: the served ZXing's.
package galois

typealias GenericGF = com.google.zxing.common.reedsolomon.GenericGF
