package network

/** Whether a report was synced, or the error code and message it failed with. */
class ReportAddResult(val errorCode: Int, val errorMessage: String, val isSuccess: Boolean) {
    /** A synced report. */
    constructor() : this(200, "", true)
}
