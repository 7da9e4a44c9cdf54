/*
 * Formats one byte as two lowercase hex digits; negative bytes wrap, so -1 gives "ff".
 */
package analytics.log

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class ByteToHex(arity: Int) : Lambda<String>(arity), Function1<Byte, String> {
    override fun invoke(value: Byte): String {
        return java.lang.String.format("%02x", value)
    }

    companion object {
        /**
         * One shared instance, built with arity 1.
         */
        @JvmField
        val INSTANCE: ByteToHex = ByteToHex(1)
    }
}
