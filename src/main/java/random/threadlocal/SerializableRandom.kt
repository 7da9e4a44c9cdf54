package random.threadlocal

import java.io.Serializable

/**
 * Every call is delegated to Default, so this instance holds no state of its own; serialization
 * writes the shared replacement instead.
 */
internal class SerializableRandom : RandomBase(), Serializable {
    override fun nextBits(bits: Int): Int {
        return Default.nextBits(bits)
    }

    override fun nextInt(): Int {
        return Default.nextInt()
    }

    override fun nextInt(from: Int, until: Int): Int {
        return Default.nextInt(from, until)
    }

    override fun nextLong(): Long {
        return Default.nextLong()
    }

    // The value is drawn from [from, until).
    override fun nextLong(from: Long, until: Long): Long {
        return Default.nextLong(from, until)
    }

    /**
     * Serializes a shared replacement object instead of this instance.
     */
    private fun writeReplace(): Any = RandomSerialized

}
