/*
 * Focus listener for a native in-app view. It logs each change first, runs an extra call only when
 * focus is gained, then reports the change with the view's metadata. Any Throwable from those
 * calls is logged at level 1 and swallowed, so it does not escape the UI callback.
 */
package app.inapp.view

import android.content.Context
import android.view.View

import com.facebook.appevents.g_2

import inappmodel.PayloadMeta

class AdViewFocusListener(private val engine: NativeViewEngine, private val viewMeta: PayloadMeta) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val context = engine.context
        val sdkInstance = engine.sdkInstance
        sdkInstance.logger.logVerbose(FocusStateMessage(hasFocus, 0))
        try {
            if (hasFocus) {
                g_2.V(context as Context, view, engine.inAppView, sdkInstance, engine.payload)
            }
            g_2.e0(sdkInstance, view, viewMeta, hasFocus)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = NativeLogMessage(1))
        }
    }
}
