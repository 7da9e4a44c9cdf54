// Stands in for Crashlytics' stack-trace trimming strategy (the SDK is not served): a way to
// shorten a stack trace before it is recorded.
package stacktrace

interface StackTraceTrimmer {
    fun filter(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
