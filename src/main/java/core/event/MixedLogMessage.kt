/*
 * Lazily produces one of four values chosen by messageType: two log strings about events and keys,
 * one about key-down, or text layout metrics. The private constructor stores two payloads in owner
 * and subject. Each public constructor fixes which object goes where and which type applies.
 */
package core.event

import android.text.BoringLayout
import android.text.TextPaint
import android.view.KeyEvent
import core.model.Event
import textlayout.TextDirectionResolver


class MixedLogMessage private constructor(
    val messageType: Int,
    val value: Int,
    val owner: Any?,
    val subject: Any?
) : Function0<Any?> {

    /**
     * Type 2 stores the text as owner and the paint as subject, the reverse of the argument order.
     */
    constructor(value: Int, paint: TextPaint, text: CharSequence) : this(2, value, text, paint)

    /**
     * messageType comes from the caller: 1 selects the back-press message, and values outside 0 to
     * 2 select the key-down message.
     */
    constructor(owner: Any?, keyCode: Int, event: KeyEvent, messageType: Int) : this(messageType, keyCode, owner, event)

    constructor(handler: TaskScheduler, eventAction: Event, byteCount: Int) : this(0, byteCount, handler, eventAction)

    override fun invoke(): Any? {
        return when (messageType) {
            0 -> "Core_EventHandler trackEvent() : Can't track ${(subject as Event).name} size of $value"
            1 -> "${(owner as BackPressHandler).tag} handleBackPress() : onKey() : $value ${(subject as KeyEvent).action}"
            // Returns BoringLayout metrics or null instead of a string, which is why invoke
            // returns Any?.
            2 -> {
                val heuristic = TextDirectionResolver.resolve(value)
                val text = owner as CharSequence
                val paint = subject as TextPaint
                // boring metrics are only computed for left-to-right text
                if (!heuristic.isRtl(text, 0, text.length)) BoringLayout.isBoring(text, paint, null) else null
            }
            else -> "${(owner as KeyDownHandler).tag} onKeyDown() : Keycode: $value, event: ${subject as KeyEvent}"
        }
    }
}
