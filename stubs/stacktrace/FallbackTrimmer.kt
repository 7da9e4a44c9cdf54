// Stands in for Crashlytics' last stack-trace trimming strategy (the SDK is not served): a trace
// longer than 1024 frames keeps its first and last 512.
package stacktrace

class FallbackTrimmer(private val kind: Int) {
    fun filter(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= MAX_FRAMES) return elements
        val half = MAX_FRAMES / 2
        return elements.copyOfRange(0, half) + elements.copyOfRange(elements.size - half, elements.size)
    }

    private companion object {
        const val MAX_FRAMES = 1024
    }
}
