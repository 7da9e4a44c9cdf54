// Stands in for an SDK's store on Android 9 (API 28) and later, holding at most `capacity` values.
package platform

class PieImpl(@JvmField val capacity: Int)
