package logmessages

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The SDK's stored time text: ISO 8601 in UTC, to the millisecond. */
object DateParser {
    private fun formatter() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    @JvmStatic
    fun format(date: Date): String = formatter().format(date)

    @JvmStatic
    fun parse(text: String): Date = formatter().parse(text)!!
}
