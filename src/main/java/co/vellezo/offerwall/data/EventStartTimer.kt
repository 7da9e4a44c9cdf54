package co.vellezo.offerwall.data

import java.text.SimpleDateFormat

data class EventStartTimer(
  val timerTime: String,
  var alertMessage: String?
) {
  // Parsed from timerTime on every read; 0 when it cannot be parsed
  var timer: Long = 0L
    get() = try {
      // The Z offset in timerTime fixes the instant, so the device's default zone does not change
      // the result.
      val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
      timerTime?.let { format.parse(it)?.time } ?: 0L
    } catch (e: Exception) {
      0L
    }
}
