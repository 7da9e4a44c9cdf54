package report

import model.DevicePreferences
import session.UserSession

/** A report batch's meta: who sent it, when, in which session and with which integrations. */
class BatchMeta(
    val devicePreferences: DevicePreferences?,
    val batchId: String,
    val requestTime: String,
    val session: UserSession?,
    val deviceAddFailed: Boolean,
    val integrations: List<*>,
    val batchNumber: Long
)
