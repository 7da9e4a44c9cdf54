// Stands in for the retry delay's random source (obfuscated name): shared.nextLong() is the
// jitter added to a retry's delay, under one second.
package random.threadlocal

import kotlin.random.Random

class RandomSource(private val boundMillis: Long) {
    fun nextLong(): Long = Random.nextLong(boundMillis)

    companion object {
        @JvmField
        val shared = RandomSource(1000L)
    }
}
