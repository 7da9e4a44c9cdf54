package listener

import enums.DisplaySize

/** Hears a nudge change its display size: when the resize starts and when it has ended. */
interface NudgeDisplayListener {
    fun onDisplaySizeChangeStart(displaySize: DisplaySize)

    fun onDisplaySizeChangeEnd(displaySize: DisplaySize)
}
