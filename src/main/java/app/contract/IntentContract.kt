/*
 * Subclasses build a launch Intent from an input and turn the returned result code and Intent into
 * a value; getSynchronousResult returns null by default.
 */
package app.contract

import android.content.Context
import android.content.Intent
import app.sdk.TaskDispatcher

/**
 * Contract for launching activities and retrieving results.
 */
abstract class IntentContract {

    open fun getSynchronousResult(context: Context, input: Any): TaskDispatcher? = null

    abstract fun createIntent(context: Context, input: Any): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): Any
}
