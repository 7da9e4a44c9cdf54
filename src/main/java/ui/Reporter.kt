package ui

import android.util.Log
import si.Recorder

/**
 * Reports a recorder's value to the log.
 */
object Reporter {
    @JvmStatic
    fun report(recorder: Recorder) {
        Log.d("Reporter", "value ${recorder.value}")
    }
}
