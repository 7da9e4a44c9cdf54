package androidx.activity

import android.content.Intent
import android.content.IntentSender
import android.view.animation.LinearInterpolator
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.tapjoy.TJAwardCurrencyListener
import com.tapjoy.TJCurrency
import com.tapjoy.TJSpendCurrencyListener
import com.tapjoy.TapjoyConnectCore
import events.EventDispatcher
import playerutil.ListenerEvent
import playerutil.ListenerHolder
import resultcontract.ImmediateResult
import splash.SplashScreen
import tasks.MultiTypeCallback
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Runnable that performs one of several deferred actions selected by [a].
 */
class n_2(
    @JvmField val b: Any?,
    @JvmField val c: Int,
    @JvmField val a: Int,
    @JvmField val d: Any?
) : Runnable {

    /**
     * The meaning of b, c and d depends on a.
     */
    override fun run() {
        when (a) {
            0 -> {
                val registry = b as o_2
                val result = d as ImmediateResult
                val value = result.value as Serializable
                // c is the request code here. A code with no key drops the result.
                val key = registry.requestCodeToKey[c]
                if (key != null) {
                    // A live callback gets the value only if the key was launched, and removing
                    // the key means it is delivered at most once. With no entry or no callback,
                    // the value is kept in parsedResults instead.
                    registry.keyToCallback[key]?.let { entry ->
                        entry.callback?.let { callback ->
                            if (registry.launchedKeys.remove(key)) {
                                callback.onResult(value)
                            }
                        }
                    } ?: run {
                        registry.pendingResults.remove(key)
                        registry.parsedResults[key] = value
                    }
                }
            }

            1 -> {
                val registry = b as o_2
                val exception = d as IntentSender.SendIntentException
                // The failure is delivered as result code 0 (RESULT_CANCELED), with the exception
                // attached under the intent-sender action.
                registry.dispatchResult(c, 0, Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception))
            }

            2 -> {
                MaxAdPlacer.b(b as MaxAdPlacer, c, d as Collection<*>)
            }

            3 -> {
                val dispatcher = b as EventDispatcher
                dispatcher.listener.onEvent(c, d)
            }

            4 -> {
                val holders = b as CopyOnWriteArraySet<ListenerHolder>
                val event = d as ListenerEvent
                for (holder in holders) {
                    if (!holder.released) {
                        // c == -1 records no flag, but the holder is still marked pending and
                        // notified. Released holders are skipped.
                        if (c != -1) {
                            holder.flags.add(c)
                        }
                        holder.hasPendingFlags = true
                        event.invoke(holder.listener)
                    }
                }
            }

            5 -> {
                (b as TJCurrency).a(c, d as TJSpendCurrencyListener)
            }

            6 -> {
                (b as TJCurrency).a(c, d as TJAwardCurrencyListener)
            }
            7 -> {
                (b as TapjoyConnectCore).a(c, d as String?)
            }

            else -> {
                // c is the fade length in ms. For example, c = 300 fades both views linearly from
                // 1 to 0 over 300 ms. The overlay is optional, and only the content view carries
                // the listener, so it fires once.
                val views = b as SplashScreen
                val listener = d as MultiTypeCallback
                views.spinner?.apply {
                    alpha = 1.0f
                    animate().alpha(0.0f).setInterpolator(LinearInterpolator()).setDuration(c.toLong()).start()
                }
                views.splashImage.apply {
                    alpha = 1.0f
                    animate().alpha(0.0f).setInterpolator(LinearInterpolator()).setDuration(c.toLong()).setListener(listener).start()
                }
            }
        }
    }
}
