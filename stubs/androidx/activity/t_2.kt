// Stands in for androidx.activity's fully-drawn reporter (obfuscated; androidx is not served): the
// report is made once, when no reporter holds it back; b is its lock, c set once reported.
package androidx.activity

class t_2(private val onReport: Runnable) {
    @JvmField val b = Any()
    @JvmField var c = false
    @JvmField var reporterCount = 0

    companion object {
        /** Reports fully drawn, once, when no reporter is pending. */
        @JvmStatic
        fun a(reporter: t_2) {
            synchronized(reporter.b) {
                if (reporter.reporterCount != 0 || reporter.c) return
                reporter.c = true
            }
            reporter.onReport.run()
        }
    }
}
