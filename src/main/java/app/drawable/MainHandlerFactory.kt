/*
 * Creates a new main-looper Handler on each call, usable as a lazy initializer.
 */
package app.drawable

import android.os.Handler
import android.os.Looper

object MainHandlerFactory : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
