/*
 * Three states, the last naming foreground and background together.
 */
package perf

enum class ProcessState {
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_BACKGROUND,
}
