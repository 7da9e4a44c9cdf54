package crashreport

/**
 * The kinds of crash reports.
 */
enum class ErrorCategory {
    FensaTix,
}
