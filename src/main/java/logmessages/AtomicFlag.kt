package logmessages

import java.util.concurrent.atomic.AtomicBoolean

/** A flag that threads set and read together. */
class AtomicFlag {
    val flag = AtomicBoolean(false)
}
