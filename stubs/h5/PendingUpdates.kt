// Stands in for a data store's update holder (PendingUpdates): its channel of pending updates
// (channel), which a0.SwitchedFunction1's branch 17 closes and drains.
package h5

class PendingUpdates(@JvmField val channel: Any?)
