// Stands in for a data store's update holder: its channel of pending updates (c), which a0.SwitchedFunction1's
// branch 17 closes and drains.
package h5

class l_2(@JvmField val c: Any?)
