package playservices

/** Play services is not on the device. */
class NotAvailableException(val errorCode: Int) : Exception()
