package debugger

/** What turned the SDK debugger's remote logging on. */
enum class LogModule {
    SDK_DEBUGGER,
    REMOTE_CONFIG,
}
