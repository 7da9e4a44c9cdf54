package playservices

/** Play services is on the device but must be updated or enabled first. */
class RepairableException(message: String?) : Exception(message)
