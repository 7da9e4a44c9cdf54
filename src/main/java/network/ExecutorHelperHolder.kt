package network

/** The failure step of a call a page's bridge made: its listener is told what the server refused. */
class ExecutorHelperHolder(@JvmField val listener: Any?)
