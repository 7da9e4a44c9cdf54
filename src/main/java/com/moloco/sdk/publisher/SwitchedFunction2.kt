// CombinedContext is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.moloco.sdk.publisher

import `as`.MessageSource
import random.threadlocal.RandomSource
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.pow
import kotlinx.coroutines.ThreadContextElement as ThreadLocalElement
import qu.ContextAccumulator
import tr.DelayContext
import tr.RetryScope
import tr.ViewScope
import wr.ViewEvent

/**
 * Two-argument function whose behaviour is selected by [id].
 */
public class SwitchedFunction2(public val id: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Ignores the DelayContext argument and fixes id at 17, which no numbered branch matches, so
     * invoke takes the else branch and computes a capped backoff delay.
     */
    public constructor(delayContext: DelayContext) : this(17)

    /**
     * Dispatches on id, and each branch casts p1 and p2 to the types it expects: a wrong type
     * throws ClassCastException, while casts to nullable types let null through.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (id) {
            0 -> {
                // Branches 0 to 2 forward both arguments to the matching ad-created callback and
                // return whatever it returns.
                onRewardedInterstitialAdCreated(p1 as RewardedInterstitialAd?, p2 as MolocoAdError.AdCreateError?)
            }
            1 -> {
                onNativeAdCreated(p1 as NativeAd?, p2 as MolocoAdError.AdCreateError?)
            }
            2 -> {
                onInterstitialAdCreated(p1 as InterstitialAd?, p2 as MolocoAdError.AdCreateError?)
            }
            3 -> {
                val retryScope = p1 as RetryScope
                val i = p2 as Int
                // The result is always 100L, but the arguments must still pass the RetryScope and
                // Int casts.
                100L
            }
            4 -> {
                val retryScope = p1 as RetryScope
                val i = p2 as Int
                100L
            }
            5 -> {
                    val charSequence = p1 as CharSequence
                    val i = p2 as Int
                // An index outside 0 until length throws IndexOutOfBoundsException.
                charSequence[i]
            }
            6 -> {
                    val source = p1 as MessageSource
                    val i = p2 as Int
                source.text[i]
            }
            7 -> {
                    // Returns the Boolean unchanged, whatever the element is.
                    val bl = p1 as Boolean
                    val element = p2 as CoroutineContext.Element?
                bl
            }
            8 -> {
                    val coroutineContext = p1 as CoroutineContext
                    val element = p2 as CoroutineContext.Element
                // CoroutineContext.plus replaces any element already held under the same key.
                coroutineContext.plus(element)
            }
            9 -> {
                    val coroutineContext = p1 as CoroutineContext
                    val element = p2 as CoroutineContext.Element
                coroutineContext.plus(element)
            }
            10 -> {
                    // Returns n + 1 for each element, so a fold starting at 0 counts elements;
                    // three elements give 3.
                    val n = p1 as Int
                    val element = p2 as CoroutineContext.Element?
                n + 1
            }
            11 -> {
                    val element = p2 as CoroutineContext.Element?
                if (element is ThreadLocalElement<*>) {
                    // A null or non-Int accumulator counts as 1, so it becomes 2. An accumulator
                    // of 0 is replaced by the element itself.
                    val count = p1 as? Int ?: 1
                    if (count == 0) element else count + 1
                } else {
                    // Elements that are not thread-local leave the accumulator unchanged.
                    p1
                }
            }
            12 -> {
                    var threadLocalElement = p1 as ThreadLocalElement<*>?
                    val element = p2 as CoroutineContext.Element?
                if (threadLocalElement == null) {
                    threadLocalElement = element as? ThreadLocalElement<*>
                }
                // Keeps the first ThreadLocalElement met: a non-null p1 is returned as is, and
                // non-thread-local elements leave a null result null.
                threadLocalElement
            }
            13 -> {
                    val accumulator = p1 as ContextAccumulator
                    val element = p2 as CoroutineContext.Element?
                if (element is ThreadLocalElement<*>) {
                    // The state returned for accumulator.context is stored next to its element.
                    val state = element.updateThreadContext(accumulator.context)
                    val statesArray = accumulator.values
                    val statesIdx = accumulator.index
                    statesArray[statesIdx] = state
                    val elementsArray = accumulator.elements
                    // statesIdx is read before the increment, so the state and the element share
                    // one slot. With index 2, both go to slot 2 and index becomes 3. Both arrays
                    // need room for every thread-local element.
                    accumulator.index = statesIdx + 1
                    elementsArray[statesIdx] = element
                }
                accumulator
            }
            14 -> {
                    val acc = p1 as String
                    val element = p2 as CoroutineContext.Element
                // Starting from an empty string, elements A then B give "A" and then "A, B".
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            15 -> {
                    val coroutineContext = p1 as CoroutineContext
                    val element = p2 as CoroutineContext.Element
                // Removing the key first makes the new element replace an old one with the same
                // key instead of sitting beside it.
                val removed = coroutineContext.minusKey(element.key)
                if (removed === EmptyCoroutineContext) {
                    element
                } else {
                    // The continuation interceptor is kept as the last element.
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        CombinedContext(removed, element)
                    } else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) {
                            CombinedContext(element, interceptor)
                        } else {
                            CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }
            }
            16 -> {
                    val viewScope = p1 as ViewScope
                    val viewEvent = p2 as ViewEvent
                    Unit
            }
            else -> {
                    val retryScope = p1 as RetryScope
                    val attempt = p2 as Int
                    // Doubles per attempt from 1000 at attempt 1, capped at 60000. Attempt 3 gives
                    // 4000, attempt 7 would give 64000 and is capped to 60000, and attempt 0 gives
                    // 500. RandomSource.shared.nextLong() is then added.
                    val cappedDelay = minOf((2.0.pow(attempt - 1) * 1000L).toLong(), 60000L)
                cappedDelay + RandomSource.shared.nextLong()
            }
        }
    }
}
