package report

/** How a report is sent: with the device's authorization, and whether the connection closes after. */
class ReportAddMeta(val shouldAuthenticateRequest: Boolean, val shouldCloseConnectionAfterRequest: Boolean)
