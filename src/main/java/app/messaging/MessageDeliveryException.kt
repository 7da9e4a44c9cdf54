package app.messaging

/** A message's target failed to take it. */
class MessageDeliveryException(message: String?, cause: Throwable?) : Exception(message, cause)
