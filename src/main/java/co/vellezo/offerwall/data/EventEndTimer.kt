package co.vellezo.offerwall.data

import java.text.SimpleDateFormat

data class EventEndTimer(
  val timerTime: String
) {
  // Parsed from timerTime on every read; 0 when it cannot be parsed
  var timer: Long = 0L
    get() = try {
      // A new formatter is built on each read because SimpleDateFormat instances are not
      // thread-safe.
      val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
      timerTime?.let { format.parse(it)?.time } ?: 0L
    } catch (e: Exception) {
      0L
    }
}
