package network

import report.ReportAddMeta
import request.BaseRequest

/** One report (batch) upload: a verification report goes to the integration endpoint. */
class ReportAddRequest(
    val baseRequest: BaseRequest,
    val requestId: String,
    val reportAddPayload: ReportAddPayload,
    val isVerificationRequest: Boolean,
    val reportAddMeta: ReportAddMeta
) {
    val appId: String get() = baseRequest.appId

    val networkDataEncryptionKey get() = baseRequest.networkDataEncryptionKey

    val shouldCloseConnectionAfterRequest: Boolean get() = reportAddMeta.shouldCloseConnectionAfterRequest
}
