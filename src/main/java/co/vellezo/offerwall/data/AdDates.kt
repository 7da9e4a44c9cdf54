package co.vellezo.offerwall.data

import java.text.SimpleDateFormat
import java.util.Locale

/** The form of the server's date-times in ads ("2024-05-01 13:00:00"). */
val adSimpleDataFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
