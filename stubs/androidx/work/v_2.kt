// Stands in for a listener list guarded by a lock (b) whose callbacks (c) a0.w0_2's branch 13
// removes; and for the MoEngage event-attribute builder (made with (size, flag)): attributes added
// as value then name (b), date-time attributes as name then ISO text (c), interactive flag (a); and
// for the in-app campaign-state update, the state updates it carries (d).
package androidx.work

import org.json.JSONObject

class v_2() {
    @JvmField val b = Any()
    @JvmField val c: Any = ArrayList<lu.l_2>()
    @JvmField var a = true
    @JvmField var d: Any? = null
    val attributes = JSONObject()
    val dateTimeAttributes = JSONObject()

    constructor(@Suppress("UNUSED_PARAMETER") size: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) : this()

    fun b(value: Any?, name: String): v_2 {
        attributes.put(name, value)
        return this
    }

    fun c(name: String, isoDate: String): v_2 {
        dateTimeAttributes.put(name, isoDate)
        return this
    }
}
