package androidx.activity

import android.os.Build
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Dispatches back presses to the most recently added enabled callback, falling back to [a]
 * when none is enabled.
 */
class n0_2(
    @JvmField val a: Runnable
) {

    @JvmField val b: ArrayDeque<e0_2> = ArrayDeque()
    @JvmField var c: e0_2? = null
    @JvmField var g = false

    @JvmField var e: OnBackInvokedDispatcher? = null

    @JvmField var d: OnBackInvokedCallback? = null
    @JvmField var f = false

    /**
     * The platform callback exists only on API 33+. API 34+ passes four handlers, while API 33
     * passes one.
     */
    init {
        if (Build.VERSION.SDK_INT >= 33) {
            d = if (Build.VERSION.SDK_INT >= 34) {
                k0_2.a.a(
                    f0_2(this, 0),
                    f0_2(this, 1),
                    g0_2(this, 0),
                    g0_2(this, 1),
                )
            } else {
                i0.a.a(g0_2(this, 2))
            }
        }
    }

    /**
     * Adds a callback whose registration is tied to the lifecycle of [owner].
     */
    fun a(owner: LifecycleOwner, onBackPressedCallback: e0_2) {
        val lifecycle = owner.lifecycle
        // A destroyed owner never gets the callback added.
        if (lifecycle.currentState === Lifecycle.State.DESTROYED) {
            return // Already destroyed, nothing to do
        }
        onBackPressedCallback.b.add(
            `OnBackPressedDispatcher$LifecycleOnBackPressedCancellable`(this, lifecycle, onBackPressedCallback)
        )
        // This is recomputed after adding, so the platform registration matches the new set.
        e()
        // Selector 0 makes this reference call e() on this dispatcher.
        onBackPressedCallback.c = MultiTypeFunctionReference(
            0, this, n0_2::class.java, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0, 0
        )
    }

    /**
     * Resets the in-progress callback so it is resolved again the next time [c] is called.
     */
    fun b() {
        if (c == null) {
            for (cb in b.asReversed()) {
                if (cb.a) {
                    break
                }
            }
        }
        // This clears the in-progress callback, so the next c() picks one afresh.
        c = null
    }

    /**
     * Runs the in-progress callback, else the most recently added enabled one, else [a].
     */
    fun c() {
        // The in-progress callback wins. Otherwise the newest enabled one is chosen by scanning in
        // reverse. c is cleared before the callback runs.
        val callback = c ?: b.asReversed().firstOrNull { it.a }
        c = null
        if (callback != null) {
            callback.a()
            return
        }
        a.run()
    }

    fun d(z: Boolean) {
        val dispatcher = e
        if (dispatcher != null) {
            val callback = d
            if (callback != null) {
                val registrar = i0.a
                // This registers or unregisters only on a transition, and f prevents doing either
                // twice. Without a dispatcher e or callback d it does nothing.
                if (z && !f) {
                    registrar.b(dispatcher, 0, callback)
                    f = true
                    return
                }
                if (!z && f) {
                    registrar.c(dispatcher, callback)
                    f = false
                }
            }
        }
    }

    fun e() {
        val g = this.g
        // The platform registration is touched only when "any enabled" flips, and only on API 33+.
        this.g = b.any { it.a }
        if (this.g != g) {
            if (Build.VERSION.SDK_INT >= 33) {
                d(this.g)
            }
        }
    }
}
