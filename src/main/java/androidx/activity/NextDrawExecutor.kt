package androidx.activity

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import app.dispatch2.TaskRunner as IndexedRunnable

/**
 * Executor tied to an activity that runs the executed [Runnable] the next time
 * the activity's window draws.
 */
class NextDrawExecutor(
    @JvmField val activity: ComponentActivity
) : ReportFullyDrawnExecutor, ViewTreeObserver.OnDrawListener, Runnable {
    /**
     * This is a deadline 10,000 ms after construction. For example, created at uptime 5,000, it
     * stops waiting for draws after 15,000.
     */
    @JvmField val deadline = SystemClock.uptimeMillis() + 10_000

    @JvmField var pending: Runnable? = null
    @JvmField var listening = false

    /**
     * Registers the [ViewTreeObserver.OnDrawListener] on the view's ViewTreeObserver
     */
    fun listenTo(view: View) {
        // listening keeps the listener from being registered twice.
        if (!listening) {
            listening = true

            view.getViewTreeObserver().addOnDrawListener(this)
        }
    }

    override fun execute(runnable: Runnable) {
        pending = runnable
        val decorView: View = activity.window.decorView
        // With the listener already registered, invalidating forces a draw that runs pending.
        // Otherwise the registration is deferred to the next animation frame.
        if (listening) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // On the main thread the view can be invalidated directly
                decorView.invalidate()
            } else {
                // Otherwise the invalidate is posted to the main thread
                decorView.postInvalidate()
            }
        } else {
            decorView.postOnAnimation(IndexedRunnable(this, 2))
        }
    }

    override fun onDraw() {
        // The stored runnable runs once and is then cleared. The listener is dropped only after
        // the reporter's reportedFullyDrawn turns true.
        if (pending != null) {
            pending?.run()
            pending = null

            val reporter = activity.fullyDrawnReporter
            val reported = synchronized(reporter.lock) { reporter.reportedFullyDrawn }
            if (reported) {
                listening = false
                // Remove our OnDrawListener
                activity.window.decorView.post(this)
            }
        } else if (SystemClock.uptimeMillis() > deadline) {
            listening = false
            // Remove our OnDrawListener
            activity.window.decorView.post(this)
        }
    }

    override fun run() {
        activity.window.decorView.getViewTreeObserver().removeOnDrawListener(this)
    }
}
