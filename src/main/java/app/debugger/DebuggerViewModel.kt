package app.debugger

/** The SDK debugger screen's state holder, known in log lines by its tag. */
class DebuggerViewModel(val tag: String)
