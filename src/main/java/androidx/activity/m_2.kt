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
class m_2(
    @JvmField val d: q_2
) : l_2, ViewTreeObserver.OnDrawListener, Runnable {
    /**
     * This is a deadline 10,000 ms after construction. For example, created at uptime 5,000, it
     * stops waiting for draws after 15,000.
     */
    @JvmField val a = SystemClock.uptimeMillis() + 10_000

    @JvmField var b: Runnable? = null
    @JvmField var c = false

    /**
     * Registers the [ViewTreeObserver.OnDrawListener] on the view's ViewTreeObserver
     */
    fun a(view: View) {
        // c keeps the listener from being registered twice.
        if (!c) {
            c = true

            view.getViewTreeObserver().addOnDrawListener(this)
        }
    }

    override fun execute(runnable: Runnable) {
        b = runnable
        val decorView: View = d.window.decorView
        // With the listener already registered, invalidating forces a draw that runs b. Otherwise
        // the registration is deferred to the next animation frame.
        if (c) {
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
        // the reporter's c turns true.
        if (b != null) {
            b?.run()
            b = null

            val reporter = d.fullyDrawnReporter
            val reported = synchronized(reporter.b) { reporter.c }
            if (reported) {
                c = false
                // Remove our OnDrawListener
                d.window.decorView.post(this)
            }
        } else if (SystemClock.uptimeMillis() > a) {
            c = false
            // Remove our OnDrawListener
            d.window.decorView.post(this)
        }
    }

    override fun run() {
        d.window.decorView.getViewTreeObserver().removeOnDrawListener(this)
    }
}
