// Stands in for an SDK's store before Android 9 (API 28), holding at most `capacity` values.
package legacy

class PrePieImpl(@JvmField val capacity: Int)
