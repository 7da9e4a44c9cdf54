package androidx.activity

import android.os.Build
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Dispatches back presses to the most recently added enabled callback, falling back to
 * [fallbackOnBackPressed] when none is enabled.
 */
class OnBackPressedDispatcher(
    @JvmField val fallbackOnBackPressed: Runnable
) {

    @JvmField val callbacks: ArrayDeque<e0_2> = ArrayDeque()
    @JvmField var inProgressCallback: e0_2? = null
    @JvmField var hasEnabledCallbacks = false

    @JvmField var invokedDispatcher: OnBackInvokedDispatcher? = null

    @JvmField var onBackInvokedCallback: OnBackInvokedCallback? = null
    @JvmField var backInvokedCallbackRegistered = false

    /**
     * The platform callback exists only on API 33+. API 34+ passes four handlers, while API 33
     * passes one.
     */
    init {
        if (Build.VERSION.SDK_INT >= 33) {
            onBackInvokedCallback = if (Build.VERSION.SDK_INT >= 34) {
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
    fun addCallback(owner: LifecycleOwner, onBackPressedCallback: e0_2) {
        val lifecycle = owner.lifecycle
        // A destroyed owner never gets the callback added.
        if (lifecycle.currentState === Lifecycle.State.DESTROYED) {
            return // Already destroyed, nothing to do
        }
        onBackPressedCallback.b.add(
            `OnBackPressedDispatcher$LifecycleOnBackPressedCancellable`(this, lifecycle, onBackPressedCallback)
        )
        // This is recomputed after adding, so the platform registration matches the new set.
        updateEnabledCallbacks()
        // Selector 0 makes this reference call updateEnabledCallbacks() on this dispatcher.
        onBackPressedCallback.c = MultiTypeFunctionReference(
            0, this, OnBackPressedDispatcher::class.java, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0, 0
        )
    }

    /**
     * Resets the in-progress callback so it is resolved again the next time [onBackPressed] is
     * called.
     */
    fun resetInProgressCallback() {
        if (inProgressCallback == null) {
            for (cb in callbacks.asReversed()) {
                if (cb.a) {
                    break
                }
            }
        }
        // This clears the in-progress callback, so the next onBackPressed() picks one afresh.
        inProgressCallback = null
    }

    /**
     * Runs the in-progress callback, else the most recently added enabled one, else
     * [fallbackOnBackPressed].
     */
    fun onBackPressed() {
        // The in-progress callback wins. Otherwise the newest enabled one is chosen by scanning in
        // reverse. inProgressCallback is cleared before the callback runs.
        val callback = inProgressCallback ?: callbacks.asReversed().firstOrNull { it.a }
        inProgressCallback = null
        if (callback != null) {
            callback.a()
            return
        }
        fallbackOnBackPressed.run()
    }

    fun updateBackInvokedCallbackState(z: Boolean) {
        val dispatcher = invokedDispatcher
        if (dispatcher != null) {
            val callback = onBackInvokedCallback
            if (callback != null) {
                val registrar = i0.a
                // This registers or unregisters only on a transition, and
                // backInvokedCallbackRegistered prevents doing either twice. Without a dispatcher
                // invokedDispatcher or callback onBackInvokedCallback it does nothing.
                if (z && !backInvokedCallbackRegistered) {
                    registrar.b(dispatcher, 0, callback)
                    backInvokedCallbackRegistered = true
                    return
                }
                if (!z && backInvokedCallbackRegistered) {
                    registrar.c(dispatcher, callback)
                    backInvokedCallbackRegistered = false
                }
            }
        }
    }

    fun updateEnabledCallbacks() {
        val g = this.hasEnabledCallbacks
        // The platform registration is touched only when "any enabled" flips, and only on API 33+.
        this.hasEnabledCallbacks = callbacks.any { it.a }
        if (this.hasEnabledCallbacks != g) {
            if (Build.VERSION.SDK_INT >= 33) {
                updateBackInvokedCallbackState(this.hasEnabledCallbacks)
            }
        }
    }
}
