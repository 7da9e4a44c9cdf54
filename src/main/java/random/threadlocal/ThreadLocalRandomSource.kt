/*
 * Supplies the calling thread's own Random from a thread-local holder, so threads never share one
 * instance.
 */
package random.threadlocal

import java.util.Random

internal class ThreadLocalRandomSource : RandomProvider() {

    private val randomHolder = RandomThreadLocal()

    override fun random(): Random {
        return randomHolder.get()
    }
}
