/*
 * Stateless static helpers, callable from Java as static methods through @JvmStatic: integer
 * arithmetic and hash mixing, string joins through templates or a StringBuilder, a Parcel write,
 * fixed index-to-constant lookup tables, and timer recording. The functions share no state and
 * need no call order. The lookup tables cover only the indices they list and throw
 * NullPointerException for any other index.
 */
package app.common2

import android.os.Parcel
import core.model.Dimensions
import com.getcapacitor.JSObject
import com.google.firebase.perf.util.Timer
import k0.Composer
import kotlin.jvm.internal.g0_2
import si.Recorder
import ui.Reporter

object SdkUtils {

    /**
     * Multiplies first, then uses integer division, so the fraction is dropped. For example (2,
     * 60001, 60, 5) gives 120002 / 60 = 2000, plus 5, which is 2005. The product wraps around when
     * it passes Int.MAX_VALUE.
     */
    @JvmStatic
    fun scaleAndOffset(firstValue: Int, sixtyThousandOne: Int, sixty: Int, half: Int): Int {
        return (firstValue * sixtyThousandOne) / sixty + half
    }

    /**
     * Float.hashCode() is the float's bit pattern, so 0f hashes to 0 and -0f does not. For example
     * (0f, 3, 31) gives (0 + 3) * 31 = 93.
     */
    @JvmStatic
    fun combineHash(left: Float, previousHash: Int, bitsMultiplier: Int): Int {
        val leftHash = left.hashCode()
        return (leftHash + previousHash) * bitsMultiplier
    }

    @JvmStatic
    fun sumWithStringLength(left: Int, right: Int, string: String): Int {
        return left + right + string.length
    }

    @JvmStatic
    fun addStringLength(number: Int, string: String?): Int {
        // A null string counts as "null"
        return number + string.toString().length
    }

    /**
     * A null value is appended as "null" by string concatenation.
     */
    @JvmStatic
    fun concatWithObject(prefix: String, value: Dimensions?): String {
        return prefix + value
    }

    /**
     * In this helper and the two concat helpers after it, each null argument becomes "null" in the
     * result.
     */
    @JvmStatic
    fun concatWithJsObject(first: String?, second: String?, obj: JSObject?): String {
        return "$first$second$obj"
    }

    @JvmStatic
    fun concat3(a: String, b: String?, c: String?): String {
        return "$a$b$c"
    }

    @JvmStatic
    fun concat4(a: String?, b: String?, c: String?, d: String?): String {
        return "$a$b$c$d"
    }

    /**
     * Appends to the caller's builder, so it keeps the new text, and the result includes any text
     * the builder already held.
     */
    @JvmStatic
    fun appendLongAndChar(builder: StringBuilder, number: Long, char: Char): String {
        return builder.append(number).append(char).toString()
    }

    @JvmStatic
    fun appendTwoStrings(builder: StringBuilder, first: String?, second: String?): String {
        return builder.append(first).append(second).toString()
    }

    @JvmStatic
    fun buildMixedStringBuilder(prefix: String, number1: Int, middle: String?, number2: Int, end: String?): StringBuilder {
        return StringBuilder(prefix)
            .append(number1)
            .append(middle)
            .append(number2)
            .append(end)
    }

    @JvmStatic
    fun wrapNonNull(value: Any?): g0_2 {
        java.util.Objects.requireNonNull(value)
        return g0_2(0)
    }

    /**
     * The order interleaves ints and strings as field1, field3, field2, field4, so (1, 2, "a",
     * "b") appends "1a2b". The result exists only in the caller's builder.
     */
    @JvmStatic
    fun appendFields(field1: Int, field2: Int, field3: String?, field4: String?, builder: StringBuilder) {
        builder.append(field1).append(field3).append(field2).append(field4)
    }

    @JvmStatic
    fun writeNullableBoolean(parcel: Parcel, value1: Int, boolean: Boolean?) {
        // The first int is written before the null check on the next line. A null boolean then
        // throws NullPointerException with value1 already in the parcel.
        parcel.writeInt(value1)
        parcel.writeInt(if (boolean!!) 1 else 0)
    }

    @JvmStatic
    fun applyBooleanFlags(composer: Composer, flag1: Boolean, flag2: Boolean, flag3: Boolean, flag4: Boolean) {
        composer.setFlag(flag1)
        composer.setFlag(flag2)
        composer.setFlag(flag3)
        composer.setFlag(flag4)
    }

    /**
     * Each step down multiplies by 1024 one time fewer: index 4 gives 1024, index 2 gives 1024^3 =
     * 1073741824, and index 1 gives 1024^4 = 1099511627776.
     */
    @JvmStatic
    fun getByteMultiplier(index: Int): Long {
        return when (index) {
            1 -> 1024L * 1024 * 1024 * 1024
            2 -> 1024L * 1024 * 1024
            3 -> 1024L * 1024
            4 -> 1024L
            5 -> 1L
            else -> throw NullPointerException()
        }
    }

    /**
     * Maps indices 1 to 17 to fixed key strings, for example 6 to "ud". Index 0, negative indices
     * and indices above 17 throw.
     */
    @JvmStatic
    fun getUserDataKey(index: Int): String {
        return when (index) {
            1 -> "anon_id"
            2 -> "fb_login_id"
            3 -> "madid"
            4 -> "page_id"
            5 -> "page_scoped_user_id"
            6 -> "ud"
            7 -> "advertiser_tracking_enabled"
            8 -> "application_tracking_enabled"
            9 -> "consider_views"
            10 -> "device_token"
            11 -> "extInfo"
            12 -> "include_dwell_data"
            13 -> "include_video_data"
            14 -> "install_referrer"
            15 -> "installer_package"
            16 -> "receipt_data"
            17 -> "url_schemes"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun getAccountSelectionKey(index: Int): String {
        return when (index) {
            1 -> "account_selection_token"
            2 -> "account_selection_state"
            else -> throw NullPointerException()
        }
    }

    /**
     * The timer's value goes into the first recorder, while the report uses the second recorder
     * argument, which need not be the same object.
     */
    @JvmStatic
    fun logTimerDuration(timer: Timer, recorder: Recorder, recorder1: Recorder) {
        recorder.recordValue(timer.a())
        Reporter.report(recorder1)
    }
}
