// Stands in for ExoPlayer's trace helper (ExoPlayer is not served): sections go to Android's trace.
package mediautil

object Trace {
    @JvmStatic
    fun begin(sectionName: String) {
        android.os.Trace.beginSection(sectionName)
    }

    @JvmStatic
    fun end() {
        android.os.Trace.endSection()
    }
}
