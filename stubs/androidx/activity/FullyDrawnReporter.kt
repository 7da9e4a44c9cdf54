// Stands in for androidx.activity's fully-drawn reporter (obfuscated; androidx is not served): the
// report is made once, when no reporter holds it back.
package androidx.activity

class FullyDrawnReporter(private val onReport: Runnable) {
    @JvmField val lock = Any()
    @JvmField var reportedFullyDrawn = false
    @JvmField var reporterCount = 0

    companion object {
        /** Reports fully drawn, once, when no reporter is pending. */
        @JvmStatic
        fun report(reporter: FullyDrawnReporter) {
            synchronized(reporter.lock) {
                if (reporter.reporterCount != 0 || reporter.reportedFullyDrawn) return
                reporter.reportedFullyDrawn = true
            }
            reporter.onReport.run()
        }
    }
}
