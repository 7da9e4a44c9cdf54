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
 * Runnable that performs one of several deferred actions selected by [kind].
 */
class MultiTypeRunnable(
    @JvmField val target: Any?,
    @JvmField val number: Int,
    @JvmField val kind: Int,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * The meaning of target, number and argument depends on kind.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val registry = target as KeyedResultRegistry
                val result = argument as ImmediateResult
                val value = result.value as Serializable
                // number is the request code here. A code with no key drops the result.
                val key = registry.requestCodeToKey[number]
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
                val registry = target as KeyedResultRegistry
                val exception = argument as IntentSender.SendIntentException
                // The failure is delivered as result code 0 (RESULT_CANCELED), with the exception
                // attached under the intent-sender action.
                registry.dispatchResult(number, 0, Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception))
            }

            2 -> {
                MaxAdPlacer.b(target as MaxAdPlacer, number, argument as Collection<*>)
            }

            3 -> {
                val dispatcher = target as EventDispatcher
                dispatcher.listener.onEvent(number, argument)
            }

            4 -> {
                val holders = target as CopyOnWriteArraySet<ListenerHolder>
                val event = argument as ListenerEvent
                for (holder in holders) {
                    if (!holder.released) {
                        // number == -1 records no flag, but the holder is still marked pending and
                        // notified. Released holders are skipped.
                        if (number != -1) {
                            holder.flags.add(number)
                        }
                        holder.hasPendingFlags = true
                        event.invoke(holder.listener)
                    }
                }
            }

            5 -> {
                (target as TJCurrency).a(number, argument as TJSpendCurrencyListener)
            }

            6 -> {
                (target as TJCurrency).a(number, argument as TJAwardCurrencyListener)
            }
            7 -> {
                (target as TapjoyConnectCore).a(number, argument as String?)
            }

            else -> {
                // number is the fade length in ms. For example, number = 300 fades both views linearly
                // from 1 to 0 over 300 ms. The overlay is optional, and only the content view carries
                // the listener, so it fires once.
                val views = target as SplashScreen
                val listener = argument as MultiTypeCallback
                views.spinner?.apply {
                    alpha = 1.0f
                    animate().alpha(0.0f).setInterpolator(LinearInterpolator()).setDuration(number.toLong()).start()
                }
                views.splashImage.apply {
                    alpha = 1.0f
                    animate().alpha(0.0f).setInterpolator(LinearInterpolator()).setDuration(number.toLong()).setListener(listener).start()
                }
            }
        }
    }
}
