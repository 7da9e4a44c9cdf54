// Stands in for an SDK's bounded store, holding at most `capacity` values.
package store

class SizedStore(@JvmField val capacity: Int)
